// Stand-in for the Bukkit 1.12.2 server API: only the members the plug-in calls.
package org.bukkit.potion;

public abstract class PotionEffectType {
    public static final PotionEffectType SPEED = new PotionEffectType() {
        @Override
        public String getName() {
            return "SPEED";
        }
    };

    public abstract String getName();
}
