// Stand-in for the Bukkit 1.12.2 server API: only the members the plug-in calls.
package org.bukkit.scoreboard;

public enum DisplaySlot {
    SIDEBAR
}
