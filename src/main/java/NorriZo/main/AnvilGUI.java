/*
 * Shows a player an anvil whose input slot holds a paper named with a prompt, and hands the name
 * on the result item to a callback. The menu listens for clicks from open until the callback
 * accepts a name. It then closes the view and unregisters itself.
 */
package NorriZo.main;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class AnvilGUI implements Listener {

	/**
	 * Returns true to accept the text and close the menu; false leaves it open for another try.
	 */
	public interface AnvilClickHandler {
		boolean onClick(AnvilGUI menu, String msg);
	}

	private JavaPlugin plugin;
	private Player player;
	private AnvilClickHandler handler;
	private Inventory inv;

	public AnvilGUI(JavaPlugin plugin, Player player, AnvilClickHandler handler) {
		this.plugin = plugin;
		this.player = player;
		this.handler = handler;
		inv = player.getServer().createInventory(null, InventoryType.ANVIL, "Repair & Name");
	}

	public Player getPlayer() {
		return player;
	}

	public AnvilGUI setInputName(String inputName) {
		ItemStack paper = new ItemStack(Material.PAPER, 1, (short) 0);
		ItemMeta meta = paper.getItemMeta();
		meta.setDisplayName(inputName);
		paper.setItemMeta(meta);
		inv.setItem(0, paper);
		return this;
	}

	public void open() {
		player.openInventory(inv);
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void on(InventoryClickEvent e) {
		if (e.getInventory() == inv) {
			// Cancels every click in this anvil, so no item moves.
			e.setCancelled(true);
			ItemStack result = e.getCurrentItem();
			// Only a click on the result slot, 2, that holds a named item reaches the handler.
			if ((e.getRawSlot() == 2) && (result != null) && result.hasItemMeta() && handler.onClick(this, result.getItemMeta().getDisplayName())) {
				e.getView().close();
				HandlerList.unregisterAll(this);
			}
		}
	}
}
