/*
 * Starts the NeerHub plugin by setting up the config first, then the listeners, commands and
 * announcer that all read from it.
 */
package me.dranotec;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin implements Listener {
    Main plugin;

    @Override
    public void onEnable() {

        // This must run first, because Listeners reads config values while it is being built.
        Config.setup();

        this.plugin = this;

        new Listeners(this);
        new Navigator(this);

        getServer().getPluginManager().registerEvents(this, this);

        getCommand("sethub").setExecutor(new Teleporter(this));

        getCommand("trail").setExecutor(new Trails(this));

        Broadcaster.broadcasts();

    }

    @Override
    public void onDisable() {
        // Writes the bundled config only if the file is missing.
        saveDefaultConfig();
    }

}
