/*
 * Loads the NeerHub config with its bundled defaults and writes the default file to disk if none
 * exists there.
 */
package me.dranotec;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class Config {

    static Plugin hub = Bukkit.getPluginManager().getPlugin("NeerHub");

    public static void setup() {

        hub.getConfig().options().copyDefaults(true);
        hub.reloadConfig();
        hub.saveDefaultConfig();

    }

}
