/*
 * Handles /sethub: a player with the hub.set permission has their current world and coordinates
 * written under the hub keys and saved, and the join handler reads the spawn from there.
 */
package me.dranotec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Teleporter implements CommandExecutor {

    JavaPlugin plugin;

    public Teleporter(JavaPlugin pPlugin){
        this.plugin = pPlugin;
    }
    static Plugin hub = Bukkit.getPluginManager().getPlugin("NeerHub");

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	// Only a player has a location to save. Console senders get no reply.
    	if(!(sender instanceof Player)){
    		return true;
    	}
    	Player p = (Player)sender;

        // Only position is stored, not facing, so arriving players get yaw and pitch 0.
        if(cmd.getName().equalsIgnoreCase("sethub")){
        	  if(p.hasPermission("hub.set") == false){
                  p.sendMessage(ChatColor.RED + "You do not have permsission");
                  return true;
              }
              else{
		  			Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().set("hub.world", p.getLocation().getWorld().getName());
		  			Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().set("hub.x", p.getLocation().getX());
		  			Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().set("hub.y", p.getLocation().getY());
		  			Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().set("hub.z", p.getLocation().getZ());
		  			// Saving matters because each join reloads the config from disk, and unsaved
		  			// values would be dropped then.
		  			hub.saveConfig();
					p.sendMessage(ChatColor.GREEN+"Hub set!");
              }
        }

        // Always returns true, so Bukkit never prints the command's usage text.
        return true;
    }
}
