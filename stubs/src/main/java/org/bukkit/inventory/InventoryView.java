package org.bukkit.inventory;

/** Stand-in of Bukkit's InventoryView for the stand-in server in stubs/: an open inventory. */
public class InventoryView {

    private final Inventory top;

    public InventoryView(Inventory top) {
        this.top = top;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public String getTitle() {
        return top.getTitle();
    }
}
