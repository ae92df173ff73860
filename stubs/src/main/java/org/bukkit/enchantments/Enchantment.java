package org.bukkit.enchantments;

/** Stand-in of Bukkit's Enchantment for the stand-in server in stubs/: the two the plugin uses. */
public final class Enchantment {

    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("protection");
    public static final Enchantment ARROW_INFINITE = new Enchantment("infinity");

    private final String name;

    private Enchantment(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
