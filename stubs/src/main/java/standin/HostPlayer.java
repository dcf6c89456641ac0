// Stand-in for a Bukkit 1.12.2 server's player: keeps the state a server keeps and prints what the client would see.
package standin;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

/**
 * Holds a player's state in plain fields set at join, with the game mode fixed, and writes
 * messages and visual effects to the host's output.
 */
final class HostPlayer implements Player {
    private final Host host;
    private final String name;
    private final UUID id = UUID.randomUUID();
    /** Permissions given at join; "op" grants every one. */
    private final Set<String> permissions;
    final GameMode mode;
    Location location;
    boolean allowFlight;
    boolean flying;
    Vector velocity = new Vector(0, 0, 0);
    final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    final Set<Player> hidden = new LinkedHashSet<>();
    final HostInventory inventory = new HostInventory(36, "Inventory");
    InventoryView view;
    Scoreboard scoreboard;

    HostPlayer(Host host, String name, GameMode mode, Set<String> permissions) {
        this.host = host;
        this.name = name;
        this.mode = mode;
        this.permissions = permissions;
        this.location = new Location(host.world, 0.5, 64, 0.5);
        this.allowFlight = mode == GameMode.CREATIVE;
    }

    public void sendMessage(String message) {
        host.out.accept("[" + name + "] " + message);
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains("op") || permissions.contains(permission);
    }

    public boolean isOnline() {
        return host.players.get(name) == this;
    }

    public UUID getUniqueId() {
        return id;
    }

    public Location getLocation() {
        return location.clone();
    }

    /**
     * Unlike Bukkit, no teleport event is fired and the move never fails.
     */
    public boolean teleport(Location target) {
        location = target.clone();
        return true;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public GameMode getGameMode() {
        return mode;
    }

    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        flying &= flight;
    }

    /**
     * Unlike Bukkit, which throws when flight is not allowed, this sets flying regardless of
     * allowFlight.
     */
    public void setFlying(boolean value) {
        flying = value;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView openInventory(Inventory top) {
        view = new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return top;
            }
        };
        return view;
    }

    public void closeInventory() {
        view = null;
    }

    /** Like a server, an effect of a type the player already has is not added. */
    public boolean addPotionEffect(PotionEffect effect) {
        return effects.putIfAbsent(effect.getType(), effect) == null;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public void hidePlayer(Player player) {
        hidden.add(player);
    }

    public void showPlayer(Player player) {
        hidden.remove(player);
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public void playEffect(Location at, Effect effect, int data) {
        sees(effect.name(), at);
    }

    /**
     * Prints the kind and place only; count, offsets and extra are ignored.
     */
    public void spawnParticle(Particle particle, Location at, int count, double offsetX, double offsetY,
            double offsetZ, double extra) {
        sees(particle.name(), at);
    }

    private void sees(String kind, Location at) {
        host.out.accept("[" + name + " sees " + kind + " at " + at.getX() + ", " + at.getY() + ", " + at.getZ() + "]");
    }
}
