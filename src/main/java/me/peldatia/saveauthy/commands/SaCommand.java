/*
 * Handles the saveauthy command for players only and sends anyone else a refusal. It branches on
 * the number of arguments. With none, operators get the version and a clickable link. With one, it
 * handles help, the settings GUI or a bare reset. With two, it handles a password reset of an
 * online player. Any other count gets the too-many-arguments message. It returns false only for an
 * unknown one-word subcommand; every other path returns true after sending its own message.
 */
package me.peldatia.saveauthy.commands;

import static me.peldatia.saveauthy.Main.FEWARGS;
import static me.peldatia.saveauthy.Main.MUCHARGS;
import static me.peldatia.saveauthy.Main.NOPERM;
import static me.peldatia.saveauthy.Main.PREFIX;

import me.peldatia.saveauthy.Main;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class SaCommand implements CommandExecutor {

    private final Main plugin;

    public SaCommand(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String cmdLabel, String[] args) {
        // The pattern binds p; non-player senders fall through to the message at the end.
        if (sender instanceof Player p) {
            if (args.length == 0) {
                // the plugin version message
                // if the player is operator
                if (p.isOp()) {
                    p.sendMessage("");
                    p.sendMessage(PREFIX + "§fRunning SaveAuthy version §a" + plugin.getDescription().getVersion());
                    // The word "here" is added as an extra component so that only it carries the
                    // click action, while the lead-in text stays plain.
                    TextComponent preMessage = new TextComponent(PREFIX + "§fIf you want to check for new versions click ");
                    TextComponent message = new TextComponent("here");
                    message.setBold(true);
                    message.setColor(ChatColor.GREEN);
                    message.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://www.spigotmc.org/resources/103742/"));
                    preMessage.addExtra(message);
                    // Components need the spigot() sender; plain sendMessage takes only strings.
                    p.spigot().sendMessage(preMessage);
                    p.sendMessage("");
                    return true;
                }
                // if the player is not operator
                p.sendMessage(NOPERM);
                return true;
            } else if (args.length == 1) {
                // plugin help message
                if (args[0].equalsIgnoreCase("help")) {
                    if (!p.hasPermission("sa.help")) {
                        p.sendMessage(NOPERM);
                        return true;
                    }
                    plugin.getUtilsManager().sendHelp(p);
                    return true;
                }
                // opening settings gui
                else if (args[0].equalsIgnoreCase("settings")) {
                    if (!p.hasPermission("sa.settings")) {
                        p.sendMessage(NOPERM);
                        return true;
                    }
                    plugin.getGuiManager().openSettingsGui(p);
                    p.playSound(p.getLocation(), Sound.UI_BUTTON_CLICK, 0.67f, 1);
                    return true;
                }
                // too few arguments
                else if (args[0].equalsIgnoreCase("reset")) {
                    if (!p.hasPermission("sa.reset")) {
                        p.sendMessage(NOPERM);
                        return true;
                    }
                    p.sendMessage(FEWARGS);
                    return true;
                }
                // unknown subcommand
                return false;
            } else if (args.length == 2) {
                // password reset of player
                if (args[0].equalsIgnoreCase("reset")) {
                    if (!p.hasPermission("sa.reset")) {
                        p.sendMessage(NOPERM);
                        return true;
                    }
                    // player does not exist
                    Player target = Bukkit.getPlayer(args[1]);
                    if (target == null) {
                        p.sendMessage(PREFIX + "§cCould not find that player!");
                        return true;
                    }
                    // player does not have a password created
                    if (!plugin.getPasswordManager().hasPassword(target)) {
                        p.sendMessage(PREFIX + "§cThis player doesn't have a password yet!");
                        return true;
                    }
                    // Runs only after the target is confirmed to have a password.
                    plugin.getPasswordManager().resetPassword(target);
                    p.sendMessage(PREFIX + "§aSuccessfully §freset §a" + target.getName() + "§f's password!");
                    return true;
                }
                // args[0] was not reset and user does not have permissions to reset passwords
                if (!p.hasPermission("sa.reset")) {
                    p.sendMessage(NOPERM);
                    return true;
                }
                // args[0] was not reset and user does have permissions to reset passwords
                p.sendMessage(PREFIX + "§cUnknown command!");
                return true;
            }
            // too many arguments
            p.sendMessage(MUCHARGS);
            return true;
        }
        sender.sendMessage(PREFIX + "§cYou have to be a player to use this command!");
        return true;
    }
}
