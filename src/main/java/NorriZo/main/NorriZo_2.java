/*
 * Lets players mark themselves AFK through /afk and a two-button menu, optionally adding a reason
 * typed into an anvil prompt, then broadcasts the change and, if main.yml holds a saved position,
 * teleports them there. Two collections carry the state: the static AFK list of player UUIDs, and
 * the location map of each player's spot before going AFK. The AFK methods store the location
 * before adding the UUID, so deAFK and the quit handler can always send a listed player back.
 * Interacting, breaking or placing blocks, and optionally moving or chatting, end AFK status,
 * while /norrizo lets admins save the AFK position and reload both YAML files.
 */
package NorriZo.main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class NorriZo_2 extends JavaPlugin implements Listener {

	/**
	 * Messages file; every player-facing string is looked up here by key and run through
	 * colour-code translation on use.
	 */
	PluginFile text;
	/**
	 * Settings file holding the saved AFK position and the toggles for movement and chat
	 * behaviour.
	 */
	PluginFile cfg;

	/**
	 * Most recently built menu; each openInv call replaces it, and clicks are matched by title
	 * rather than by this reference.
	 */
	Inventory inv;

	/**
	 * Static so that isAFK can answer without a plugin instance; membership here is what every
	 * event handler checks.
	 */
	private static ArrayList<UUID> AFK = new ArrayList<>();
	/**
	 * Return position per player, written on every AFK entry and read by deAFK and onQuit.
	 */
	private HashMap<UUID, Location> location;

	private String prefix;

	/**
	 * Both files are created in the constructor, so their values are available before onEnable
	 * registers the listeners.
	 */
	public NorriZo_2() {
		text = new PluginFile(this, "text.yml", "text.yml");
		cfg = new PluginFile(this, "main.yml", "main.yml");
		inv = null;
		location = new HashMap<>();
		prefix = "§8[§9Better§bAFK§8] ";
	}

	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		getLogger().info(text.getString("text.Console.PluginEnabled"));
	}

	@Override
	public void onDisable() {
		getLogger().info(text.getString("text.Console.PluginDisabled"));
	}

	/**
	 * Records the current location first so that deAFK can return the player, then broadcasts
	 * NowAFK with %player% filled in and a second line with %reason% set to the typed text.
	 */
	private void afkWithReason(Player p, String reason) {
		// Teleports only when an AFK position exists in main.yml, which /norrizo setpos writes;
		// otherwise the player stays put.
		if (cfg.getString("NorriZo.AFKPos") != null) {
			location.put(p.getUniqueId(), p.getLocation());
			String w = cfg.getString("NorriZo.AFKPos.World");
			int x = cfg.getInt("NorriZo.AFKPos.PosX");
			int y = cfg.getInt("NorriZo.AFKPos.PosY");
			int z = cfg.getInt("NorriZo.AFKPos.PosZ");
			int yaw = cfg.getInt("NorriZo.AFKPos.Yaw");
			int pitch = cfg.getInt("NorriZo.AFKPos.Pitch");
			Location loc = new Location(Bukkit.getWorld(w), x, y, z, yaw, pitch);
			p.teleport(loc);
			String afkmsg = ChatColor.translateAlternateColorCodes('&', text.getString("text.Player.NowAFK"));
			afkmsg = afkmsg.replace("%player%", p.getName());
			String afkreason = ChatColor.translateAlternateColorCodes('&', text.getString("text.Player.Reason"));
			afkreason = afkreason.replace("%reason%", reason);
			Bukkit.broadcastMessage(afkmsg);
			Bukkit.broadcastMessage(afkreason);
			AFK.add(p.getUniqueId());
		} else {
			location.put(p.getUniqueId(), p.getLocation());
			String afkmsg = ChatColor.translateAlternateColorCodes('&', text.getString("text.Player.NowAFK"));
			afkmsg = afkmsg.replace("%player%", p.getName());
			String afkreason = ChatColor.translateAlternateColorCodes('&', text.getString("text.Player.Reason"));
			afkreason = afkreason.replace("%reason%", reason);
			Bukkit.broadcastMessage(afkmsg);
			Bukkit.broadcastMessage(afkreason);
			AFK.add(p.getUniqueId());
		}
	}

	/**
	 * Same flow as afkWithReason, minus the reason broadcast.
	 */
	private void afkWithoutReason(Player p) {
		if (cfg.getString("NorriZo.AFKPos") != null) {
			location.put(p.getUniqueId(), p.getLocation());
			String w = cfg.getString("NorriZo.AFKPos.World");
			int x = cfg.getInt("NorriZo.AFKPos.PosX");
			int y = cfg.getInt("NorriZo.AFKPos.PosY");
			int z = cfg.getInt("NorriZo.AFKPos.PosZ");
			int yaw = cfg.getInt("NorriZo.AFKPos.Yaw");
			int pitch = cfg.getInt("NorriZo.AFKPos.Pitch");
			Location loc = new Location(Bukkit.getWorld(w), x, y, z, yaw, pitch);
			p.teleport(loc);
			String afkmsg = ChatColor.translateAlternateColorCodes('&', text.getString("text.Player.NowAFK"));
			afkmsg = afkmsg.replace("%player%", p.getName());
			Bukkit.broadcastMessage(afkmsg);
			AFK.add(p.getUniqueId());
		} else {
			location.put(p.getUniqueId(), p.getLocation());
			String afkmsg = ChatColor.translateAlternateColorCodes('&', text.getString("text.Player.NowAFK"));
			afkmsg = afkmsg.replace("%player%", p.getName());
			Bukkit.broadcastMessage(afkmsg);
			AFK.add(p.getUniqueId());
		}
	}

	/**
	 * Expects a location entry for the player, which holds for anyone in AFK because both AFK
	 * methods store it before adding the UUID.
	 */
	private void deAFK(Player p) {
		AFK.remove(p.getUniqueId());
		p.teleport(location.get(p.getUniqueId()));
		String afkmsg = ChatColor.translateAlternateColorCodes('&', text.getString("text.Player.NoLongerAFK"));
		afkmsg = afkmsg.replace("%player%", p.getName());
		Bukkit.broadcastMessage(afkmsg);
	}

	@SuppressWarnings("deprecation")
	private void openInv(Player p) {
		// Nine-slot menu whose title is the key that the click handler uses to recognise it.
		inv = p.getServer().createInventory(null, 9, ChatColor.translateAlternateColorCodes('&', text.getString("text.Inventory.InvName")));

		ItemStack yes = new ItemStack(Material.WOOL, 1, (short) 5);
		ItemMeta ymeta = yes.getItemMeta();
		ymeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', text.getString("text.Inventory.AnswerYes")));
		yes.setItemMeta(ymeta);

		ItemStack no = new ItemStack(Material.WOOL, 1, (short) 14);
		ItemMeta nmeta = no.getItemMeta();
		nmeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', text.getString("text.Inventory.AnswerNo")));
		no.setItemMeta(nmeta);

		// Yes sits in slot 2 and No in slot 6; the click handler identifies them by display name,
		// not by slot.
		inv.setItem(2, yes);
		inv.setItem(6, no);

		p.openInventory(inv);
	}

	public static boolean isAFK(Player p) {
		if(AFK.contains(p.getUniqueId())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns true on every path, so Bukkit never prints the command's usage text; non-player
	 * senders are ignored.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player p = null;

		if (sender instanceof Player) {
			p = (Player) sender;
		}
		if (p == null) {
			return true;
		}
		// /afk toggles: a player not in AFK gets the menu, and a player already in AFK is returned
		// at once.
		if (cmd.getName().equalsIgnoreCase("afk")) {
			if (!AFK.contains(p.getUniqueId())) {
				openInv(p);
				return true;
			} else {
				deAFK(p);
				return true;
			}
		}
		// Senders without norrizo.admin get no reply.
		if (cmd.getName().equalsIgnoreCase("norrizo") && p.hasPermission("norrizo.admin")) {
			if (args.length == 0) {
				p.sendMessage("");
				p.sendMessage(prefix);
				p.sendMessage("");
				p.sendMessage("§b/NorriZo setpos");
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', text.getString("text.CommandDesc.SetPos")));
				p.sendMessage("");
				p.sendMessage("§b/bafk reload");
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', text.getString("text.CommandDesc.Reload")));
			} else if (args.length >= 1) {
				if (args[0].equalsIgnoreCase("setpos")) {
					// Stores the exact coordinates and rotation as doubles and floats, then saves
					// main.yml so the position survives restarts.
					cfg.set("NorriZo.AFKPos.World", p.getWorld().getName());
					cfg.set("NorriZo.AFKPos.PosX", p.getLocation().getX());
					cfg.set("NorriZo.AFKPos.PosY", p.getLocation().getY());
					cfg.set("NorriZo.AFKPos.PosZ", p.getLocation().getZ());
					cfg.set("NorriZo.AFKPos.Yaw", p.getLocation().getYaw());
					cfg.set("NorriZo.AFKPos.Pitch", p.getLocation().getPitch());
					cfg.save();
					p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&', text.getString("text.Messages.PosSet")));
					return true;
				}
				// Reloads both files so edited messages and settings take effect; there is no
				// early return, so it falls through to the final return.
				if (args[0].equalsIgnoreCase("reload")) {
					cfg.reload();
					text.reload();
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', text.getString("text.Messages.ReloadSuccessfully")));
				}
			}
		}
		return true;
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (AFK.contains(p.getUniqueId())) {
			// Cancelling keeps the interaction that ends AFK status from taking effect in the
			// world.
			e.setCancelled(true);
			deAFK(p);
		}
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if (AFK.contains(p.getUniqueId())) {
			// Sends the player back before the UUID is removed, so they log out at their pre-AFK
			// spot; no broadcast is sent on quit.
			p.teleport(location.get(p.getUniqueId()));
			AFK.remove(p.getUniqueId());
		}
	}

	@EventHandler
	public void on(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		// The menu is recognised by its translated title, compared case-insensitively with
		// InvName.
		if (e.getInventory().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', text.getString("text.Inventory.InvName"))))
			// only clicks in the top (menu) inventory
			if (e.getRawSlot() < e.getInventory().getSize())
				if ((e.getCurrentItem() != null) && (e.getCurrentItem().getType() == Material.WOOL)) {
					e.setCancelled(true);
					if (e.getCurrentItem().hasItemMeta()) {
						String name = e.getCurrentItem().getItemMeta().getDisplayName();
						if (name.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', text.getString("text.Inventory.AnswerYes")))) {
							e.getView().close();
							// The handler passes the typed text as the reason for the player who
							// owns the anvil menu; the prompt starts with WriteReason as its input
							// text.
							new AnvilGUI(this, p, new AnvilGUI.AnvilClickHandler() {
								public boolean onClick(AnvilGUI menu, String msg) {
									afkWithReason(menu.getPlayer(), msg);
									return true;
								}
							}).setInputName(text.getString("text.Messages.WriteReason")).open();
						} else if (name.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', text.getString("text.Inventory.AnswerNo")))) {
							e.getView().close();
							afkWithoutReason(p);
						}
					}
				}
	}

	@EventHandler
	public void on(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		if (AFK.contains(p.getUniqueId())) {
			// With DisableMoveOnAFK on, each move is undone by teleporting back to the event's
			// origin, and RemoveAFK.OnMove is never consulted.
			if (cfg.getBoolean("NorriZo.DisableMoveOnAFK")) {
				p.teleport(e.getFrom());
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', text.getString("text.Messages.WriteAFK")));
			} else {
				if (cfg.getBoolean("NorriZo.RemoveAFK.OnMove"))
					deAFK(p);
			}
		}
	}

	@EventHandler
	public void on(AsyncPlayerChatEvent e) {
		// Chat events arrive off the main server thread, so deAFK, which teleports and broadcasts,
		// is scheduled onto the main thread with runTask.
		Player p = e.getPlayer();
		if (AFK.contains(p.getUniqueId()))
			if (cfg.getBoolean("NorriZo.RemoveAFK.OnChat"))
				Bukkit.getScheduler().runTask(this, () -> deAFK(p));
	}

	@EventHandler
	public void on(BlockBreakEvent e) {
		// Cancels the break so that the action which ends AFK status changes nothing in the world.
		Player p = e.getPlayer();
		if (AFK.contains(p.getUniqueId())) {
			e.setCancelled(true);
			deAFK(p);
		}
	}

	@EventHandler
	public void on(BlockPlaceEvent e) {
		// Cancels the placement in the same way as the break handler before returning the player.
		Player p = e.getPlayer();
		if (AFK.contains(p.getUniqueId())) {
			e.setCancelled(true);
			deAFK(p);
		}
	}
}
