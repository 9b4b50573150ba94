// Stand-in for a Minecraft server: runs the plug-in jar in args[0] on the lines typed on standard input.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public File dataFolder;
	World world = new World("world");
	PluginManager pluginManager = new PluginManager();
	Map<String, Player> players = new HashMap<>();
	List<Runnable> tasks = new ArrayList<>();

	public PluginManager getPluginManager() { return pluginManager; }
	public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
	public Player getPlayer(String name) { return players.get(name); }
	/**
	 * Queues the task for main to run after each input line, where Bukkit's scheduler would run it
	 * on a later tick.
	 */
	public void runTask(JavaPlugin plugin, Runnable task) { tasks.add(task); }
	public void broadcastMessage(String message) { System.out.println(message); }
	/**
	 * Both overloads ignore the holder, unlike Bukkit, and the anvil gets just three slots.
	 */
	public Inventory createInventory(Object holder, int size, String title) { return new Inventory(null, size, title); }
	public Inventory createInventory(Object holder, InventoryType type, String title) { return new Inventory(type, 3, title); }

	boolean call(Event event, Player player) throws Exception {
		event.player = player;
		pluginManager.callEvent(event);
		return event.isCancelled();
	}

	/**
	 * Unlike Bukkit, this server is driven by input lines of the form "name action rest" or "op
	 * name". Each line fires one event or command, and then the queued tasks run. The end of input
	 * disables the plug-in.
	 */
	public static void main(String[] args) throws Exception {
		Server server = Bukkit.server = new Server();
		File jar = new File(args[0]).getAbsoluteFile();
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		Map<String, String> commands = new HashMap<>();
		((Map<String, Map<String, List<String>>>) description.get("commands")).forEach((name, command) -> {
			commands.put(name, name);
			command.getOrDefault("aliases", List.of()).forEach(alias -> commands.put(alias, name));
		});
		server.dataFolder = new File(jar.getParentFile(), (String) description.get("name"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = input.readLine()) != null;) {
			String[] words = line.trim().split(" ", 3);
			if (words.length < 2)
				continue;
			Player player = server.players.computeIfAbsent(words[0].equals("op") ? words[1] : words[0], Player::new);
			String rest = words.length > 2 ? words[2] : "";
			if (words[0].equals("op"))
				player.op = true;
			else if (words[1].startsWith("/")) {
				String label = words[1].substring(1).toLowerCase();
				if (commands.containsKey(label))
					plugin.onCommand(player, new Command(commands.get(label)), label, rest.isEmpty() ? new String[0] : rest.split(" "));
				else
					player.sendMessage("Unknown command.");
			} else switch (words[1]) {
				case "click" -> {
					if (player.open != null)
						server.call(new InventoryClickEvent(new InventoryView(player, player.open), Integer.parseInt(rest)), player);
				}
				case "rename" -> {
					Inventory anvil = player.open;
					if (anvil != null && anvil.type == InventoryType.ANVIL && anvil.getItem(0) != null) {
						ItemStack item = anvil.getItem(0), result = new ItemStack(item.getType(), 1, item.getDurability());
						ItemMeta meta = result.getItemMeta();
						meta.setDisplayName(rest);
						result.setItemMeta(meta);
						anvil.setItem(2, result);
						System.out.println(anvil);
					}
				}
				case "move" -> {
					String[] to = rest.split(" ");
					int teleports = player.teleports;
					if (!server.call(new PlayerMoveEvent(player.getLocation()), player) && player.teleports == teleports)
						player.teleport(new Location(server.world, Double.parseDouble(to[0]), Double.parseDouble(to[1]), Double.parseDouble(to[2]), 0, 0));
				}
				case "chat" -> {
					if (!ForkJoinPool.commonPool().submit(() -> server.call(new AsyncPlayerChatEvent(), player)).get())
						server.broadcastMessage("<" + player.getName() + "> " + rest);
				}
				case "interact", "break", "place" -> {
					if (server.call(words[1].equals("interact") ? new PlayerInteractEvent() : words[1].equals("break") ? new BlockBreakEvent() : new BlockPlaceEvent(), player))
						System.out.println(player.getName() + "'s " + words[1] + " was cancelled");
				}
				case "quit" -> {
					server.call(new PlayerQuitEvent(), player);
					server.players.remove(player.getName());
				}
			}
			while (!server.tasks.isEmpty())
				server.tasks.remove(0).run();
		}
		plugin.onDisable();
	}
}
