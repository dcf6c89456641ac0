// Stand-in for the Bukkit 1.12.2 server API: only the members the plug-in calls.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** A player's act on a block; the stand-in's world has no blocks to change, so it keeps the player alone. */
public abstract class BlockEvent extends Event implements Cancellable {
    private final Player player;
    private boolean cancel;

    protected BlockEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isCancelled() {
        return cancel;
    }

    public void setCancelled(boolean cancel) {
        this.cancel = cancel;
    }
}
