package me.peldatia.saveauthy.commands.tabcompleter;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

/**
 * Suggests the subcommands of /saveauthy, and online player names after "reset". Suggestions are
 * offered regardless of permissions; SaCommand checks those.
 */
public class TabCompletions implements TabCompleter {

    private static final String[] SUBCOMMANDS = {"help", "settings", "reset"};

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label,
                                      @NotNull String[] args) {
        List<String> completions = new ArrayList<>();

        if (args.length == 1) {
            // Subcommands starting with what was typed so far, ignoring case
            for (String sub : SUBCOMMANDS) {
                if (sub.regionMatches(true, 0, args[0], 0, args[0].length())) {
                    completions.add(sub);
                }
            }
        } else if (args.length == 2 && args[0].equalsIgnoreCase("reset")) {
            // Names of all online players
            for (Player player : Bukkit.getOnlinePlayers()) {
                completions.add(player.getName());
            }
        }
        return completions;
    }

}
