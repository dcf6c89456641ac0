// Stand-in for the Bukkit 1.12.2 server API: only the members the plug-in calls.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    FileConfiguration getConfig();

    void reloadConfig();

    void saveConfig();

    void saveDefaultConfig();
}
