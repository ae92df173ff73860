package me.peldatia.saveauthy.listeners;

import me.peldatia.saveauthy.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Mutes players who are registering or logging in, so a password typed into chat by mistake is
 * never broadcast.
 */
public class ChatListener implements Listener {

    private final Main plugin;

    public ChatListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();

        // This event usually fires off the server thread; the maps are only read here, never
        // changed.
        if (plugin.registering.containsKey(p.getUniqueId()) || plugin.loggingIn.containsKey(p.getUniqueId())) {
            e.setCancelled(true);
        }
    }

}
