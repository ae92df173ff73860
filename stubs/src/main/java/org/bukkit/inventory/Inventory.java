package org.bukkit.inventory;

import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in of Bukkit's Inventory for the stand-in server in stubs/: a chest of some size, or an
 * anvil of three slots whose text field is the name of the item in slot 0. Holder and title are
 * kept as given.
 */
public class Inventory {

    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;
    private final boolean anvil;

    public Inventory(InventoryHolder holder, int size, String title, boolean anvil) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
        this.anvil = anvil;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAnvil() {
        return anvil;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < items.length ? items[slot] : null;
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /** An anvil's text field: the name of the item in slot 0. */
    public String getText() {
        ItemMeta field = items[0] == null ? null : items[0].getItemMeta();
        return field != null && field.hasDisplayName() ? field.getDisplayName() : "";
    }

    public void setText(String text) {
        ItemMeta field = items[0].getItemMeta();
        field.setDisplayName(text);
        items[0].setItemMeta(field);
    }

    /** -1 when every slot holds an item. */
    public int firstEmpty() {
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] == null) {
                return slot;
            }
        }
        return -1;
    }
}
