package org.bukkit.inventory;

/** Stand-in of Bukkit's ItemFlag for the stand-in server in stubs/: the flags the plugin sets. */
public enum ItemFlag {
    HIDE_ATTRIBUTES, HIDE_ENCHANTS
}
