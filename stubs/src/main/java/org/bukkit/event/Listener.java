package org.bukkit.event;

/** Stand-in of Bukkit's Listener for the stand-in server in stubs/. */
public interface Listener {
}
