/*
 * Shows or hides every online player for one viewer only, and both directions require the
 * invisibility.toggle permission.
 */
package me.dranotec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class HidePlayers {

    public static void hideAllPlayers(Player player) {

        // Without the permission nothing changes, and only the red message is sent.
        if (!player.hasPermission("invisibility.toggle")){
            player.sendMessage(ChatColor.RED+"You do not have permissions!");
            return;
        }

        // Only this viewer's client is affected, and players who join later are not covered by the
        // loop.
        for (Player p : Bukkit.getOnlinePlayers()) {
            player.hidePlayer(p);
        }

        player.sendMessage(ChatColor.GREEN + "Players are now invisible");

    }

    public static void showAllPlayers(Player player){

        if (!player.hasPermission("invisibility.toggle")){
            player.sendMessage(ChatColor.RED+"You do not have permissions!");
            return;
        }

        for (Player p : Bukkit.getOnlinePlayers()){
            player.showPlayer(p);
        }

        player.sendMessage(ChatColor.BLUE+"Players are now visible");
    }

}
