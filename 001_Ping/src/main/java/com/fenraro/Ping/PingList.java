package com.fenraro.Ping;

import java.lang.reflect.InvocationTargetException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Replies to /listping with the ping of every online player, one line each. The console may run it too.
 */
public class PingList implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		ChatColor c;
		for (Player p : Bukkit.getOnlinePlayers()) {
			try {
				//Get EntityPlayer from player
				Object nmsEntityPlayer = p.getClass().getMethod("getHandle").invoke(p);

				//Get ping field from EntityPlayer
				int ping = (Integer) nmsEntityPlayer.getClass().getField("ping").get(nmsEntityPlayer);

				//Get ping color
				if (ping <= 150)
					c = ChatColor.GREEN;
				else if (ping <= 250)
					c = ChatColor.YELLOW;
				else
					c = ChatColor.RED;

				//Send message
				sender.sendMessage(ChatColor.RED + p.getName() + ChatColor.GOLD + "'s ping is " + c + ping +
						"ms" + ChatColor.GOLD + ".");
			}
			catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException
					| InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
}
