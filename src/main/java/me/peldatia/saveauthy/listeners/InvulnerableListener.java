/*
 * Cancels all damage to a player while their UUID maps to a non-null value in registering or
 * loggingIn; entities that are not players pass through untouched.
 */
package me.peldatia.saveauthy.listeners;

import me.peldatia.saveauthy.Main;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class InvulnerableListener implements Listener {

    private final Main plugin;

    public InvulnerableListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onCreatePasswordOrLogin(EntityDamageEvent e) {
        Entity ent = e.getEntity();

        if (ent instanceof Player p) {
            // This checks get for null rather than containsKey, so a key that maps to null gives
            // no protection here.
            if (plugin.registering.get(p.getUniqueId()) != null || plugin.loggingIn.get(p.getUniqueId()) != null) {
                e.setCancelled(true);
            }
        }
    }

}
