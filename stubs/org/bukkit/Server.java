// Stand-in for a Minecraft server: loads the plug-in that plugin.yml names and plays console lines.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	public final Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
	final Map<String, Player> players = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final JavaPlugin plugin;

	public Server() throws Exception {
		Bukkit.server = this;
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Scanner in = new Scanner(System.in);
		while(server.run(in.hasNextLine() ? in.nextLine() : "stop"));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		// Console messages print bare to standard output, with no sender prefix.
		return System.out::println;
	}

	/**
	 * Plays one console line; false after stop.
	 */
	public boolean run(String line) {
		String[] w = line.trim().split(" +");
		try{
			switch(w[0]){
			case "join":
				// Join is fired again even for a name already present, which a real server would
				// not do for someone online.
				pluginManager.callEvent(new PlayerJoinEvent(players.computeIfAbsent(w[1], Player::new)));
				break;
			case "kill":
			case "die":
				Player victim = players.get(w[w.length - 1]);
				victim.killer = w[0].equals("kill") ? players.get(w[1]) : null;
				pluginManager.callEvent(new PlayerDeathEvent(victim));
				break;
			case "cmd":
				if(((Map<?, ?>) description.get("commands")).containsKey(w[2])){
					plugin.onCommand(w[1].equals("console") ? getConsoleSender() : players.get(w[1]), new Command(w[2]), w[2], Arrays.copyOfRange(w, 3, w.length));
				}else{
					players.get(w[1]).sendMessage("Unknown command.");
				}
				break;
			case "stop":
				plugin.onDisable();
				return false;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return true;
	}
}
