// Stand-in for the Bukkit 1.12.2 server API: only the members the plug-in calls.
package org.bukkit.command;

/** A command from plugin.yml; it runs through the executor the plug-in sets, and fails without one. */
public final class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        // Unset executor gives false; Bukkit calls the plug-in.
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
