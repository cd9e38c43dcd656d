// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.standin.ConsoleServer;

public final class Bukkit {
	public static Player getPlayer(String name) {
		// Exact only; Bukkit servers also match prefixes.
		return ConsoleServer.online.get(name.toLowerCase());
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return ConsoleServer.online.values();
	}
}
