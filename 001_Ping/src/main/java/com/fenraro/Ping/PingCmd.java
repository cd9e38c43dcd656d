/*
 * Answers the ping command by reading a player's latency through reflection. It calls getHandle on
 * the Bukkit player to reach the server's internal player object, then reads that object's public
 * ping field. With no argument, or with the sender's own name, it reports the sender's latency;
 * with any other name it looks that player up first. The value is colored by fixed thresholds, and
 * senders that are not players get a refusal.
 */
package com.fenraro.Ping;

import java.lang.reflect.InvocationTargetException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * The executor keeps no fields, so each call depends only on its arguments and the online players.
 */
public class PingCmd implements CommandExecutor {
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // c is set just before each message: up to 150 ms gives green, 151 to 250 gives yellow,
        // and anything higher gives red, so a ping of 200 shows yellow and 251 shows red.
        ChatColor c;
		// Only players have a connection latency to report; the console and other senders fall to
		// the else branch.
		if (sender instanceof Player) {
			// The outer try handles the bare "/ping" case: with an empty args array, args[0]
			// throws ArrayIndexOutOfBoundsException and control jumps to the catch that reports
			// the sender's own ping.
			try {
                //Command was used as "/ping [something]"
				if ((args != null) && (!(args[0].equalsIgnoreCase(sender.getName()))))		{
					// Reached only when the first argument differs from the sender's name,
					// ignoring case. Bukkit.getPlayer returns null when no online player matches,
					// and the following getClass call then throws NullPointerException.
					try {
                        //Search player by name
                        Player matchedPlayer = Bukkit.getPlayer(args[0]);
                        
                        //Get EntityPlayer from player
                        Object nmsEntityPlayer = matchedPlayer.getClass().getMethod("getHandle")
                                                              .invoke(matchedPlayer);
                        
                        //Get ping field from EntityPlayer
                        int ping = (Integer) nmsEntityPlayer.getClass().getField("ping")
                                                        .get(nmsEntityPlayer);
                        
                        //Get ping color
                        if (ping <= 150)
                            c = ChatColor.GREEN;
                        else if (ping <= 250)
                            c = ChatColor.YELLOW;
                        else
                            c = ChatColor.RED;
                        
                        //Send message
						sender.sendMessage(ChatColor.RED + matchedPlayer.getName() + 
                                           ChatColor.GOLD + "'s ping is " + c + ping + 
                                           "ms" + ChatColor.GOLD + ".");
					} 
					catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException 
                               | InvocationTargetException | NullPointerException e) {
						// An unknown name and every reflection failure end up here, so all of them
						// give the same reply and nothing is logged.
						sender.sendMessage(ChatColor.DARK_RED + "Error: " + ChatColor.RED + 
                                           "Invalid player.");
					}
				} 
				else {
                    //Command was used as "/ping [your name]"
					try {
                        //Get sender player and cast
						Player p = (Player) sender;
                        
                        //Get EntityPlayer from player
                        Object nmsEntityPlayer = p.getClass().getMethod("getHandle").invoke(p);
						
                        //Get ping field from EntityPlayer
                        int ping = (Integer) nmsEntityPlayer.getClass().getField("ping")
                                                        .get(nmsEntityPlayer);
                        
                        //Get ping color
                        if (ping <= 150) 
                            c = ChatColor.GREEN;
                        else if (ping <= 250) 
                            c = ChatColor.YELLOW;
                        else 
                            c = ChatColor.RED;
                        
                        //Send message
						sender.sendMessage(ChatColor.GOLD + "Your ping is " + c + ping + 
                                           "ms" + ChatColor.GOLD + ".");
					} 
					catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException 
                           | InvocationTargetException e) {
						// If reading your own ping fails, the stack trace is logged and the sender told.
						e.printStackTrace();
						sender.sendMessage(ChatColor.DARK_RED + "Error: " + ChatColor.RED + "Could not read your ping.");
					}
				}
			}
			catch (ArrayIndexOutOfBoundsException f) {
                //Command was used as "/ping"
                try {
                    //Get sender player and cast
					Player p = (Player) sender;
                    
                    //Get EntityPlayer from player
                    Object nmsEntityPlayer = sender.getClass().getMethod("getHandle")
                                                   .invoke(p);
						
                    //Get ping field from EntityPlayer
                    int ping = (Integer) nmsEntityPlayer.getClass().getField("ping")
                                                    .get(nmsEntityPlayer);
                    
                    //Get ping color
					if (ping <= 150)
						c = ChatColor.GREEN;
					else if (ping <= 250)
						c = ChatColor.YELLOW;
					else
						c = ChatColor.RED;
                    
                    //Send message
					sender.sendMessage(ChatColor.GOLD + "Your ping is " + c + ping + 
                                       "ms" + ChatColor.GOLD + ".");
                } 
                catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException 
                           | InvocationTargetException e) {
                    // The bare "/ping" path handles reflection failures the same way as the
                    // own-name path: it prints the stack trace and then tells the sender.
                    e.printStackTrace();
					sender.sendMessage(ChatColor.DARK_RED + "Error: " + ChatColor.RED + "Could not read your ping.");
                }
			}
		} 
		else
			sender.sendMessage("You can't check your ping from console, retard.");
		// Returns true on every path, including error replies, so Bukkit never follows up with the
		// command's usage text.
		return true;
	}
}
