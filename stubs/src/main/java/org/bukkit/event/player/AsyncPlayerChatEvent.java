package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in of Bukkit's AsyncPlayerChatEvent for the stand-in server in stubs/. */
public class AsyncPlayerChatEvent extends PlayerEvent {

    public AsyncPlayerChatEvent(Player player) {
        super(player);
    }
}
