/*
 * Imitates AnvilGUI with an inventory flagged as an anvil that holds the text field itself, and a
 * listener registered for each opened GUI that routes its clicks and closes.
 */
package net.wesjd.anvilgui;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in of the AnvilGUI library for the stand-in server in stubs/, written from the plugin's
 * calls: an anvil inventory whose text field is the name of the item in slot 0. A click on any of
 * its slots is cancelled and handed to the click handler with the field's text; the actions it
 * returns are then applied in turn.
 */
public class AnvilGUI {

    private final Builder builder;
    private final Player player;
    private final Inventory inventory;
    private boolean closed;

    private final Listener listener = new Listener() {
        @EventHandler
        public void onClick(InventoryClickEvent e) {
            if (e.getInventory() == inventory) {
                e.setCancelled(true);
                if (e.getClickedInventory() == inventory) {
                    StateSnapshot state = new StateSnapshot(inventory.getText());
                    for (ResponseAction action : builder.clickHandler.apply(e.getSlot(), state)) {
                        action.accept(AnvilGUI.this, player);
                    }
                }
            }
        }

        /** Without preventClose closing ends it; with it, it opens again on the next tick. */
        @EventHandler
        public void onClose(InventoryCloseEvent e) {
            if (e.getInventory() == inventory) {
                if (builder.preventClose && !closed) {
                    Bukkit.getScheduler().runTask(builder.plugin, () -> player.openInventory(inventory));
                } else {
                    closed = true;
                    Bukkit.getPluginManager().unregisterAll(this);
                }
            }
        }
    };

    private AnvilGUI(Builder builder, Player player) {
        this.builder = builder;
        this.player = player;
        inventory = new Inventory(null, 3, builder.title, true);
        inventory.setItem(0, builder.itemLeft == null ? new ItemStack(Material.PAPER) : builder.itemLeft);
        inventory.setItem(2, builder.itemOutput);
        inventory.setText(builder.text);
    }

    public static class Builder {

        private BiFunction<Integer, StateSnapshot, List<ResponseAction>> clickHandler;
        private boolean preventClose;
        private JavaPlugin plugin;
        private ItemStack itemLeft;
        private ItemStack itemOutput;
        private String text = "";
        private String title = "";

        public Builder onClick(BiFunction<Integer, StateSnapshot, List<ResponseAction>> clickHandler) {
            this.clickHandler = clickHandler;
            return this;
        }

        public Builder preventClose() {
            preventClose = true;
            return this;
        }

        public Builder plugin(JavaPlugin plugin) {
            this.plugin = plugin;
            return this;
        }

        public Builder itemLeft(ItemStack itemLeft) {
            this.itemLeft = itemLeft;
            return this;
        }

        public Builder itemOutput(ItemStack itemOutput) {
            this.itemOutput = itemOutput;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * The library rejects a missing plugin or click handler when opening, but this stub checks
         * neither.
         */
        public AnvilGUI open(Player player) {
            AnvilGUI gui = new AnvilGUI(this, player);
            Bukkit.getPluginManager().registerEvents(gui.listener, plugin);
            player.openInventory(gui.inventory);
            return gui;
        }
    }

    public interface ResponseAction extends BiConsumer<AnvilGUI, Player> {

        /** Closes the anvil for good. */
        static ResponseAction close() {
            return (gui, player) -> {
                gui.closed = true;
                if (player.getOpenInventory() != null && player.getOpenInventory().getTopInventory() == gui.inventory) {
                    player.closeInventory();
                }
                Bukkit.getPluginManager().unregisterAll(gui.listener);
            };
        }

        static ResponseAction replaceInputText(String text) {
            return (gui, player) -> {
                gui.inventory.setText(text);
                player.updateInventory();
            };
        }
    }

    /**
     * Holds only the field's text, whereas the library's snapshot also carries the items and the
     * player.
     */
    public static class StateSnapshot {

        private final String text;

        StateSnapshot(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
