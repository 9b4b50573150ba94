// Bukkit API stand-in.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	Material type;
	short data;
	String name;
	/**
	 * Ignores the amount, unlike Bukkit.
	 */
	public ItemStack(Material type, int amount, short data) {
		this.type = type;
		this.data = data;
	}
	public Material getType() { return type; }
	public short getDurability() { return data; }
	/**
	 * Only a display name counts as meta here.
	 */
	public boolean hasItemMeta() { return name != null; }
	public ItemMeta getItemMeta() {
		ItemMeta meta = new ItemMeta();
		meta.setDisplayName(name);
		return meta;
	}
	public void setItemMeta(ItemMeta meta) { name = meta.getDisplayName(); }
	public String toString() { return type + ":" + data + " " + name; }
}
