package org.bukkit.command;

/** Stand-in of Bukkit's CommandExecutor for the stand-in server in stubs/. */
public interface CommandExecutor {

    /** False makes the server show the command's usage line. */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
