package org.bukkit;

/** Stand-in of Bukkit's Sound for the stand-in server in stubs/: the one sound the plugin plays. */
public enum Sound {
    UI_BUTTON_CLICK
}
