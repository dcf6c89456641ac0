// Stand-in for the Bukkit 1.12.2 server API: only the members the plug-in calls.
package org.bukkit.potion;

/** The stand-in keeps no clock for effects: the duration is taken and not counted down. */
public class PotionEffect {
    private final PotionEffectType type;
    private final int amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() {
        return type;
    }

    public int getAmplifier() {
        return amplifier;
    }
}
