// Stand-in for the Bukkit 1.12.2 server API: only the members the plug-in calls.
package org.bukkit;

/** Each constant keeps its 1.12 numeric id. */
public enum Material {
    AIR(0), GRASS(2), TNT(46), BOW(261), DIAMOND_SWORD(276), WATER_BUCKET(326), REDSTONE(331), COMPASS(345),
    GLOWSTONE_DUST(348), SUGAR(353), BLAZE_ROD(369), FERMENTED_SPIDER_EYE(376), BLAZE_POWDER(377),
    NETHER_STAR(399);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    @Deprecated
    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) {
                return material;
            }
        }
        return null;
    }
}
