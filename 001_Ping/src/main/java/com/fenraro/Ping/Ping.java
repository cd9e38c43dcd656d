/*
 * Plugin entry point: on enable it binds the ping and listping commands to their executors, and it
 * logs enabling and disabling to standard output.
 */
package com.fenraro.Ping;

import org.bukkit.plugin.java.JavaPlugin;

public class Ping extends JavaPlugin {

	public void onEnable() {
		this.getCommand("ping").setExecutor(new PingCmd());
		this.getCommand("listping").setExecutor(new PingList());
		System.out.println("[Ping] Plugin enabled.");
	}

	public void onDisable() {
		System.out.println("[Ping] Plugin disabled.");
	}

}
