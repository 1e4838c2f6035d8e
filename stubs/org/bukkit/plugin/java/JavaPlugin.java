// Stand-in for the Bukkit API: a plug-in whose config is plugins/NAME/config.yml.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {

	private final File file = new File("plugins/" + Bukkit.getServer().description.get("name"), "config.yml");
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public FileConfiguration getConfig() {
		if(config == null){
			config = new FileConfiguration(file);
		}
		return config;
	}

	public void saveDefaultConfig() {
		if(!file.exists()){
			// This dumps the merged defaults as YAML, while Bukkit copies the jar's config.yml as
			// it is.
			new FileConfiguration(file).copyDefaults(true).save();
		}
	}

	public void saveConfig() {
		getConfig().save();
	}
}
