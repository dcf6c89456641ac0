/*
 * Handles the sethub command: a player holding hub.set has their current world name, x, y, z,
 * pitch and yaw written under the hub keys of the NeerHub plugin's configuration, which is then
 * saved to file. The constructor stores the plugin, but onCommand reads and writes the
 * configuration through the plugin manager lookup instead.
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
    public Teleporter(JavaPlugin pPlugin) {
        plugin = pPlugin;
    }
    static Plugin hub = Bukkit.getPluginManager().getPlugin("NeerHub");
    /**
     * Returns true on every path, so the server never shows the command's usage message.
     */
    public boolean onCommand(final CommandSender sender, Command cmd, String label, final String[] args) {
        // Only a player has a location to save. Console senders get no reply.
        if (!(sender instanceof Player)) {
            return true;
        }
        final Player p = (Player) sender;
        // Any other command sent to this executor is ignored without a reply.
        if (cmd.getName().equalsIgnoreCase("sethub")) {
            if(!(p.hasPermission("hub.set"))) {
                p.sendMessage(ChatColor.RED + "You do not have permsission");
                return true;
            }
            //if they have the permission node hub.set it is executed
            //logs the persons world
            Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().set("hub.world", p.getLocation().getWorld().getName());
            //logs the current xyz cor
            Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().set("hub.x", p.getLocation().getX());
            Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().set("hub.y", p.getLocation().getY());
            Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().set("hub.z", p.getLocation().getZ());
            //Logs the yaw and pitch
            Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().set("hub.pitch", p.getLocation().getPitch());
            Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().set("hub.yaw", p.getLocation().getYaw());
            // Without this save, the location lives only in memory and is lost when the
            // configuration is reloaded from file.
            hub.saveConfig();
            p.sendMessage(ChatColor.GREEN + "Hub set!");    	
        } 
        return true;
    } 
}
