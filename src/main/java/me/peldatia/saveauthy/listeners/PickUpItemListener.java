/*
 * Cancels item pickups by a player whose UUID is a key in registering or loggingIn, so nothing
 * enters their inventory during authentication; other entities are not affected.
 */
package me.peldatia.saveauthy.listeners;

import me.peldatia.saveauthy.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;

public class PickUpItemListener implements Listener {

	private final Main plugin;

	public PickUpItemListener(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPickupItem(EntityPickupItemEvent e) {
		if (e.getEntity() instanceof Player p) {
			if (plugin.registering.containsKey(p.getUniqueId()) || plugin.loggingIn.containsKey(p.getUniqueId())) {
				e.setCancelled(true);
			}
		}
	}

}
