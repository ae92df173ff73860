/*
 * On join, schedules one prompt on the main server thread: the password-creation GUI if the player
 * has no data file or no password, otherwise the login prompt.
 */
package me.peldatia.saveauthy.listeners;

import me.peldatia.saveauthy.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {

	private final Main plugin;

	public JoinListener(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();

		if (!plugin.getFileManager().hasDataFile(p) || !plugin.getPasswordManager().hasPassword(p)) {
			// Each configured delay is multiplied by 20 ticks per second and cast to long, which
			// cuts off any fraction, so 1.5 becomes 30 ticks and 0.07 becomes 1 tick.
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin,
					() -> plugin.getGuiManager().openCreatePasswordGui(p, false),
					(long) (plugin.fadeInCreatePasswordPrompt * 20));
		} else {
			if (plugin.getPasswordManager().hasPassword(p))
				Bukkit.getScheduler().scheduleSyncDelayedTask(plugin,
						() -> plugin.getGuiManager().openPasswordPrompt(p),
						(long) (plugin.fadeInLoginPrompt * 20));
		}
	}

}
