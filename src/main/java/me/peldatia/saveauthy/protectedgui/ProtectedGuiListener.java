package me.peldatia.saveauthy.protectedgui;

import me.peldatia.saveauthy.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Reopens a ProtectedGui that is not closeable as soon as the player closes it.
 */
public class ProtectedGuiListener implements Listener {

    private final Main plugin;

    public ProtectedGuiListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        if (e.getInventory().getHolder() instanceof ProtectedGui gui && !gui.isCloseable()) {
            if (e.getPlayer() instanceof Player p) {
                // An inventory cannot be opened while the close is still being handled, so the
                // reopen waits for the next tick.
                Bukkit.getScheduler().runTask(plugin, () -> p.openInventory(e.getInventory()));
            }
        }
    }

}
