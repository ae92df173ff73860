/*
 * Cancels every command a player sends while their UUID is a key in the plugin's registering or
 * loggingIn map, so no command can run while either the password-creation step or the login step
 * is pending.
 */
package me.peldatia.saveauthy.listeners;

import me.peldatia.saveauthy.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandPreProcessListener implements Listener {

    private final Main plugin;

    public CommandPreProcessListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onExecuteCommand(PlayerCommandPreprocessEvent e) {
        Player p = e.getPlayer();

        if (plugin.registering.containsKey(p.getUniqueId()) || plugin.loggingIn.containsKey(p.getUniqueId())) {
            e.setCancelled(true);
        }
    }

}
