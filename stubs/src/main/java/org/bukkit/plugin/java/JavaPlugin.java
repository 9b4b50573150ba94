// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.*;

public class JavaPlugin {
	File dataFolder = getServer().dataFolder;
	Logger logger = new Logger(null, null) {
		// Prints just the message, without the level or plug-in prefix Bukkit adds.
		public void log(LogRecord record) { System.out.println(record.getMessage()); }
	};
	public Server getServer() { return Bukkit.getServer(); }
	public Logger getLogger() { return logger; }
	public File getDataFolder() { return dataFolder; }
	public InputStream getResource(String name) { return getClass().getResourceAsStream("/" + name); }
	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
