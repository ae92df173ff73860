package org.bukkit.inventory;

/** Stand-in of Bukkit's InventoryHolder for the stand-in server in stubs/. */
public interface InventoryHolder {

    Inventory getInventory();
}
