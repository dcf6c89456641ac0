// Stand-in for the Bukkit 1.12.2 server API: only the members the plug-in calls.
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public interface World {
    String getName();

    List<Player> getPlayers();

    Block getBlockAt(Location location);
}
