// Bukkit API stand-in.
package org.bukkit;

public class Bukkit {
	static Server server;
	public static Server getServer() { return server; }
	/**
	 * Returns the server, unlike Bukkit, which returns a BukkitScheduler.
	 */
	public static Server getScheduler() { return server; }
	public static World getWorld(String name) { return server.getWorld(name); }
	public static void broadcastMessage(String message) { server.broadcastMessage(message); }
}
