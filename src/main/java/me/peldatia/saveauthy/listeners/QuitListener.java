package me.peldatia.saveauthy.listeners;

import me.peldatia.saveauthy.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Drops all per-player state when a player leaves, so an unfinished prompt starts over on the
 * next join.
 */
public class QuitListener implements Listener {

    private final Main plugin;

    public QuitListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();

        plugin.registering.remove(p.getUniqueId());
        plugin.loggingIn.remove(p.getUniqueId());
        // Cached recovery status, password cache and failed attempts
        plugin.getUtilsManager().clearFromLists(p);
    }

}
