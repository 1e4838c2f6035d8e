// Stand-in for the Bukkit API, answered by the stand-in Server.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Player getOfflinePlayer(UUID uuid) {
		return server.players.values().stream().filter(p -> p.getUniqueId().equals(uuid)).findFirst().orElse(null);
	}

	/**
	 * The stand-in has no quitting, so everyone who joined is online.
	 */
	public static Player getPlayerExact(String name) {
		return server.players.get(name);
	}
}
