// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
	UUID id = UUID.randomUUID();
	String name;
	Location location;
	public boolean op;
	public int teleports;
	public Inventory open;
	public Player(String name) {
		this.name = name;
		location = new Location(Bukkit.getWorld("world"), 0, 64, 0, 0, 0);
	}
	public UUID getUniqueId() { return id; }
	public String getName() { return name; }
	public Location getLocation() { return location; }
	public World getWorld() { return location.getWorld(); }
	public Server getServer() { return Bukkit.getServer(); }
	/**
	 * Ignores the permission name, so an op has every permission, unlike Bukkit.
	 */
	public boolean hasPermission(String permission) { return op; }
	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
	public void openInventory(Inventory inventory) { System.out.println(open = inventory); }
	public void teleport(Location to) {
		location = to;
		teleports++;
		System.out.println(name + " is at " + to);
	}
}
