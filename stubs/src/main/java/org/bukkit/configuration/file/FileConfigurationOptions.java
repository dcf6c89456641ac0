// Stand-in for the Bukkit 1.12.2 server API: only the members the plug-in calls.
package org.bukkit.configuration.file;

/** Accepts copyDefaults: the stand-in's configurations always answer from their defaults. */
public class FileConfigurationOptions {

    /**
     * Ignored; in Bukkit, true makes save write the defaults too.
     */
    public FileConfigurationOptions copyDefaults(boolean value) {
        return this;
    }
}
