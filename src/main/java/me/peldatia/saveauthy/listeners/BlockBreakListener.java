/*
 * Cancels a block break whenever the player's UUID is a key in either the plugin's registering map
 * or its loggingIn map. The listener only reads both maps and never changes them.
 */
package me.peldatia.saveauthy.listeners;

import me.peldatia.saveauthy.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Stops players who are registering or logging in from breaking blocks.
 */
public class BlockBreakListener implements Listener {

    private final Main plugin;

    public BlockBreakListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        Player p = e.getPlayer();

        if (plugin.registering.containsKey(p.getUniqueId()) || plugin.loggingIn.containsKey(p.getUniqueId())) {
            e.setCancelled(true);
        }
    }

}
