// Bukkit API stand-in.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends Event {
	InventoryView view;
	int rawSlot;
	public InventoryClickEvent(InventoryView view, int rawSlot) {
		this.view = view;
		this.rawSlot = rawSlot;
	}
	public Player getWhoClicked() { return player; }
	public InventoryView getView() { return view; }
	public Inventory getInventory() { return view.getTopInventory(); }
	public int getRawSlot() { return rawSlot; }
	/**
	 * Bottom-inventory slots give null, unlike Bukkit.
	 */
	public ItemStack getCurrentItem() { return rawSlot < getInventory().getSize() ? getInventory().getItem(rawSlot) : null; }
}
