package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in of Bukkit's Player for the stand-in server in stubs/. Whatever the player is shown
 * (messages, titles, a kick, each inventory opened) is kept in {@link #getShown()} without colour
 * codes and printed by the server; a player who has left is shown nothing more.
 */
public class Player implements Entity, CommandSender {

    private final Server server;
    private final String name;
    private final UUID uniqueId;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> shown = new ArrayList<>();
    private boolean op;
    private boolean online;
    private Inventory open;
    private final Inventory inventory = new Inventory(null, 36, "Inventory", false);

    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
        // The id an offline-mode server gives the name.
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Operators hold every permission, others those granted. */
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public boolean isOnline() {
        return online;
    }

    /** Set by the server on join and quit; leaving drops the open inventory without an event. */
    public void setOnline(boolean online) {
        this.online = online;
        open = null;
    }

    public List<String> getShown() {
        return shown;
    }

    @Override
    public void sendMessage(String message) {
        show(message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        show("title: " + title + " | " + subtitle);
    }

    public void kickPlayer(String reason) {
        show("kicked: " + reason);
        server.quit(this);
    }

    public Location getLocation() {
        return new Location();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        show("sound: " + sound);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    /** The player's own inventory, below whatever is open. */
    public Inventory getInventory() {
        return inventory;
    }

    /** Null when the player has no inventory open. */
    public InventoryView getOpenInventory() {
        return open == null ? null : new InventoryView(open);
    }

    /** Another inventory that is open is closed first, with its event. */
    public void openInventory(Inventory inventory) {
        if (!online) {
            return;
        }
        closeInventory();
        open = inventory;
        updateInventory();
    }

    public void closeInventory() {
        if (open != null) {
            Inventory closed = open;
            open = null;
            server.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
        }
    }

    /** Shows the open inventory: its title and named items, or an anvil's text field. */
    public void updateInventory() {
        if (open == null) {
            return;
        }
        StringBuilder text = new StringBuilder("opens \"" + open.getTitle() + "\"");
        for (int slot = 0; slot < open.getSize(); slot++) {
            ItemStack item = open.getItem(slot);
            String itemName = item == null ? null : item.getItemMeta().getDisplayName();
            if (open.isAnvil() && slot == 0) {
                text.append(" text: \"").append(open.getText()).append('"');
            } else if (!open.isAnvil() && itemName != null && !Server.strip(itemName).isBlank()) {
                List<String> lore = item.getItemMeta().getLore();
                lore.removeIf(line -> Server.strip(line).isBlank());
                text.append("\n  ").append(slot).append(": ").append(itemName)
                        .append(lore.isEmpty() ? "" : " (" + String.join(" | ", lore) + ")");
            }
        }
        show(text.toString());
    }

    private void show(String text) {
        if (online) {
            for (String line : Server.strip(text).split("\n", -1)) {
                shown.add(line);
                server.print("[" + name + "] " + line);
            }
        }
    }

    public class Spigot {

        /** Shown as the component's legacy text. */
        public void sendMessage(BaseComponent component) {
            show(component.toLegacyText());
        }
    }
}
