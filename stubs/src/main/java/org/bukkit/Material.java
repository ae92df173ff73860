package org.bukkit;

/**
 * Stand-in of Bukkit's Material for the stand-in server in stubs/: only the item types that the
 * plugin's code and its messages.yml name.
 */
public enum Material {
    AIR, BLACK_STAINED_GLASS_PANE, BONE, BOOK, BOW, CAKE, COMPASS, IRON_DOOR, LANTERN, LECTERN, NAME_TAG,
    OAK_SIGN, PAPER, SOUL_LANTERN;

    /** Null for a name that is no material here. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
