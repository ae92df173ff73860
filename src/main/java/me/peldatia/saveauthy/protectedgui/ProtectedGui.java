/*
 * Acts as the InventoryHolder of the plugin's GUIs, tagging them with a closeable flag and a
 * holder string.
 */
package me.peldatia.saveauthy.protectedgui;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.NotNull;

@SuppressWarnings("NullableProblems")
public class ProtectedGui implements InventoryHolder {

    private boolean closeable;
    private String holder;

    public ProtectedGui(String holder) {
        this.holder = holder;
        // A new GUI starts not closeable until setCloseable(true) is called.
        this.closeable = false;
    }

    @NotNull
    @Override
    public Inventory getInventory() {
        return null;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public void setCloseable(boolean closeable) {
         this.closeable = closeable;
    }

    public String getHolder() {
        return holder;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }
}
