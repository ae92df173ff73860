package org.bukkit.command;

/** Stand-in of Bukkit's CommandSender for the stand-in server in stubs/: a player or the console. */
public interface CommandSender {

    void sendMessage(String message);

    String getName();
}
