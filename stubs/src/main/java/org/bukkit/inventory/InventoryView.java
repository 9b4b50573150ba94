// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public record InventoryView(Player player, Inventory top) {
	public Inventory getTopInventory() { return top; }
	/**
	 * Prints a line, which Bukkit does not.
	 */
	public void close() {
		player.open = null;
		System.out.println(player.getName() + " closed " + top.getName());
	}
}
