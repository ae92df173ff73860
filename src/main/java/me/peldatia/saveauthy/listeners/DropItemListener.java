/*
 * Cancels every inventory click, not only drops, made by a player whose UUID is a key in
 * registering or loggingIn, so items cannot be moved or thrown out through the inventory during
 * authentication.
 */
package me.peldatia.saveauthy.listeners;

import me.peldatia.saveauthy.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class DropItemListener implements Listener {

    private final Main plugin;

    public DropItemListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onDropItem(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();

        if (plugin.registering.containsKey(p.getUniqueId()) || plugin.loggingIn.containsKey(p.getUniqueId())) {
            e.setCancelled(true);
        }
    }

}
