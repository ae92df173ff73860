package org.bukkit.entity;

/** Stand-in of Bukkit's Entity for the stand-in server in stubs/: players are its only kind. */
public interface Entity {
}
