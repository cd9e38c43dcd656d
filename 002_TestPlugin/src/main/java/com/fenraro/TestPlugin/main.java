/*
 * A Bukkit plugin that prints to standard output when enabled or disabled, and answers one command
 * with a fixed chat message.
 */
package com.fenraro.TestPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
	
@Override
	public void onEnable(){
		System.out.println("Plugin initialised");
	}
	public void onDisable(){
		System.out.println("Plugin unloaded");	
	}

	public boolean onCommand(CommandSender sender, Command command , String label, String[] args){
		// The name is compared case-insensitively, so both E and e match.
		if (command.getName().equalsIgnoreCase("e")){
			sender.sendMessage("eat my ass nigger");
			return true;
		}
	// Returning false for any other command lets Bukkit show that command's usage text.
	return false;	
	}

}
