package org.bukkit;

/**
 * Stand-in of Bukkit's Location for the stand-in server in stubs/. The stand-in has no world, so a
 * location holds nothing; the plugin only hands it back to playSound.
 */
public class Location {
}
