// Stand-in for the Bukkit 1.12.2 server API: only the members the plug-in calls.
package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

public interface Objective {
    @Deprecated
    Score getScore(OfflinePlayer player);

    void setDisplaySlot(DisplaySlot slot);

    void setDisplayName(String displayName);
}
