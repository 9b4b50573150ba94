// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {
	public InventoryType type;
	String title;
	ItemStack[] items;
	public Inventory(InventoryType type, int size, String title) {
		this.type = type;
		this.title = title;
		items = new ItemStack[size];
	}
	public String getName() { return title; }
	public int getSize() { return items.length; }
	public ItemStack getItem(int slot) { return items[slot]; }
	public void setItem(int slot, ItemStack item) { items[slot] = item; }
	/**
	 * Unlike Bukkit, prints the title and each filled slot.
	 */
	public String toString() {
		String text = title;
		for (int slot = 0; slot < items.length; slot++)
			if (items[slot] != null) text += "\n  " + slot + ": " + items[slot];
		return text;
	}
}
