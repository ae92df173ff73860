package me.peldatia.saveauthy.listeners;

import me.peldatia.saveauthy.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Keeps a player in place while the password creation or login prompt is pending.
 */
public class MoveListener implements Listener {

    private final Main plugin;

    public MoveListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        Player p = e.getPlayer();

        if (plugin.registering.containsKey(p.getUniqueId()) || plugin.loggingIn.containsKey(p.getUniqueId())) {
            e.setCancelled(true);
        }
    }

}
