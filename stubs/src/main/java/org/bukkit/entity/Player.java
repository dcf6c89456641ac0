// Stand-in for the Bukkit 1.12.2 server API: only the members the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, OfflinePlayer {
    void setAllowFlight(boolean flight);

    void setFlying(boolean value);

    void hidePlayer(Player player);

    void showPlayer(Player player);

    void setScoreboard(Scoreboard scoreboard);

    void playEffect(Location location, Effect effect, int data);

    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra);
}
