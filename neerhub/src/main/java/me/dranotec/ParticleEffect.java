package me.dranotec;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

/**
 * The particle trails drawn by Trails, each shown as the Bukkit particle of the same name.
 */
public enum ParticleEffect {
    WATER_DROP, CRIT_MAGIC, SPELL_WITCH, HEART;

    /**
     * Shows amount particles at center to every player in center's world no farther from it than range.
     */
    public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
        for (Player p : center.getWorld().getPlayers()) {
            if (p.getLocation().distance(center) <= range) {
                // Each constant name must match a Particle constant exactly. valueOf throws
                // IllegalArgumentException for any name that does not.
                p.spawnParticle(Particle.valueOf(name()), center, amount, offsetX, offsetY, offsetZ, speed);
            }
        }
    }

}
