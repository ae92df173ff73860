package org.bukkit.event.inventory;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in of Bukkit's InventoryClickEvent for the stand-in server in stubs/: a click on a slot of
 * the open inventory or of the player's own one below it.
 */
public class InventoryClickEvent extends Event {

    private final Player player;
    private final Inventory inventory;
    private final Inventory clicked;
    private final int slot;

    public InventoryClickEvent(Player player, Inventory inventory, Inventory clicked, int slot) {
        this.player = player;
        this.inventory = inventory;
        this.clicked = clicked;
        this.slot = slot;
    }

    public Entity getWhoClicked() {
        return player;
    }

    public InventoryView getView() {
        return new InventoryView(inventory);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Inventory getClickedInventory() {
        return clicked;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getCurrentItem() {
        return clicked.getItem(slot);
    }
}
