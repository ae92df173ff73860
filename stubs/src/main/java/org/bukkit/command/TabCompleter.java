package org.bukkit.command;

import java.util.List;

/** Stand-in of Bukkit's TabCompleter for the stand-in server in stubs/. */
public interface TabCompleter {

    List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
