/*
 * Shared helpers used through the plugin. They build named GUI items with lore and an optional
 * glint, fill empty inventory slots and check whether strings parse as numbers. They also send the
 * help text and drop a player's entries from this class's recovery cache and from two GuiManager
 * caches.
 */
package me.peldatia.saveauthy.utils;

import static me.peldatia.saveauthy.Main.PREFIX;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import me.peldatia.saveauthy.Main;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class UtilsManager {

    private final Main plugin;

    public UtilsManager(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Keyed by player UUID; clearFromLists removes a player's entry.
     */
    public HashMap<UUID, Boolean> cachedRecoveryStatus = new HashMap<>();

    /**
     * Material.AIR clears the slot instead, since air has no item meta to set a name or lore on;
     * the lore varargs are copied into a list.
     */
    void createItemForGui(Material mat, String displayName, int slot, boolean glowing, Inventory inventory,
                                 String... lore) {
        if (mat != Material.AIR) {
            ItemStack istack = new ItemStack(mat);
            ItemMeta istackMeta = istack.getItemMeta();
            istackMeta.setDisplayName(displayName);
            istackMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            ArrayList<String> metaLore = new ArrayList<>(Arrays.asList(lore));
            istackMeta.setLore(metaLore);
            if (glowing) {
                // The name and lore meta must be on the stack before addGlow, which reads the meta
                // back from the stack and writes it again.
                istack.setItemMeta(istackMeta);
                addGlow(istack);
                inventory.setItem(slot, istack);
            } else {
                istack.setItemMeta(istackMeta);
                inventory.setItem(slot, istack);
            }
        } else {
            inventory.setItem(slot, null);
        }
    }

    /**
     * "3.5" and "2147483648" both return false because parseInt accepts only whole numbers in int
     * range.
     */
    boolean isInt(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Accepts anything parseDouble does, for example "3.5", "1e3" and "NaN".
     */
    boolean isDouble(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public boolean hasFreeSlot(Inventory inv) {
        // firstEmpty returns -1 when every slot is taken.
        return inv.firstEmpty() != -1;
    }

    void fillEmptySlots(Inventory inv, Material mat) {
        // Each pass fills the slot firstEmpty returned, so the loop ends once the inventory is
        // full; this needs mat to be a non-air item, since air places nothing.
        while (hasFreeSlot(inv)) {
            createItemForGui(mat, " ", inv.firstEmpty(), false, inv, "");
        }
    }

    public void clearFromLists(Player p) {
        // A player without entries leaves the maps unchanged, since remove on a missing key does
        // nothing.
        cachedRecoveryStatus.remove(p.getUniqueId());
        plugin.getGuiManager().passwordCache.remove(p.getUniqueId());
        plugin.getGuiManager().failedAttempts.remove(p.getUniqueId());
    }

    public void sendHelp(Player p) {
        p.sendMessage("");
        p.sendMessage(PREFIX + "§f§nAvailable commands of this plugin:");
        p.sendMessage(PREFIX + "§e/sa settings");
        p.sendMessage(PREFIX + "§e/sa reset [player]");
        p.sendMessage("");
    }

    public void addGlow(ItemStack itemStack) {
        // Any enchantment makes the glint; bows get Protection and other items Infinity, an
        // enchantment with no effect on that item, and the unsafe call skips the applicability
        // check.
        itemStack.addUnsafeEnchantment(
                itemStack.getType() == Material.BOW ? Enchantment.PROTECTION_ENVIRONMENTAL : Enchantment.ARROW_INFINITE, 1);
        ItemMeta meta = itemStack.getItemMeta();
        // Hiding the enchantment lines leaves only the glint visible.
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        itemStack.setItemMeta(meta);
    }

}
