/*
 * Keeps a YAML configuration tied to one file in the plug-in's data folder. The first time that
 * file is missing, it is copied from a bundled default resource. It is loaded at construction and
 * again on each reload, and load or save failures are logged as severe rather than thrown.
 */
package NorriZo.main;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginFile extends YamlConfiguration {

	private JavaPlugin plugin;
	private File file;
	private String defaults;

	public PluginFile(JavaPlugin plugin, String fileName, String defaults) {
		this.plugin = plugin;
		this.file = new File(plugin.getDataFolder(), fileName);
		this.defaults = defaults;
		reload();
	}

	public void reload() {
		try {
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				Files.copy(plugin.getResource(defaults), file.toPath());
			}
			load(file);
		} catch (Exception e) {
			plugin.getLogger().severe(file + ": " + e);
		}
	}

	public void save() {
		try {
			save(file);
		} catch (Exception e) {
			plugin.getLogger().severe(file + ": " + e);
		}
	}
}
