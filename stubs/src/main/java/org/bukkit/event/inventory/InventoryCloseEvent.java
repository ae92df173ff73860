/*
 * Records who closed which inventory; getPlayer returns Entity here, unlike Bukkit's HumanEntity.
 */
package org.bukkit.event.inventory;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/** Stand-in of Bukkit's InventoryCloseEvent for the stand-in server in stubs/. */
public class InventoryCloseEvent extends Event {

    private final Player player;
    private final Inventory inventory;

    public InventoryCloseEvent(Player player, Inventory inventory) {
        this.player = player;
        this.inventory = inventory;
    }

    public Entity getPlayer() {
        return player;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
