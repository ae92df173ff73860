/*
 * Maps clicks in the main settings menu to editors, choosing by the clicked item's material rather
 * than its name. For the five limit and delay materials, the GUI manager's settings input GUI gets
 * the item's display name, a config key, the material and a flag. The oak sign opens the
 * message-settings menu instead. Every click in the view is cancelled first.
 */
package me.peldatia.saveauthy.listeners;

import me.peldatia.saveauthy.Main;
import me.peldatia.saveauthy.utils.StringManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class SettingsListener implements Listener {

    private final Main plugin;

    public SettingsListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onEditSettings(InventoryClickEvent e) {
        if (e.getWhoClicked() instanceof Player p) {
            if (e.getView().getTitle().equals(StringManager.SETTINGS_INV_NAME)) {
                // Cancelling before the item check also blocks clicks in the player's own
                // inventory while this menu is open.
                e.setCancelled(true);

                // Only the menu's own icons, not items in the player's inventory below it.
                if (e.getCurrentItem() != null && e.getInventory().equals(e.getClickedInventory())) {
                    // Because the material picks the action, the top-inventory check above
                    // matters: without it, a paper in the player's own inventory would open the
                    // MinPasswordLength editor. Materials with no case, such as air, do nothing.
                    switch (e.getCurrentItem().getType()) {
                        case LECTERN -> {
                            plugin.getGuiManager().openSettingsInputGui(p,
                                    e.getCurrentItem().getItemMeta().getDisplayName(),
                                    "MaxAllowedLoginFails",
                                    e.getCurrentItem().getType(),
                                    false);
                        }

                        case NAME_TAG -> {
                            plugin.getGuiManager().openSettingsInputGui(p,
                                    e.getCurrentItem().getItemMeta().getDisplayName(),
                                    "MaxAllowedSecurityQuestionFails",
                                    e.getCurrentItem().getType(),
                                    false);
                        }

                        case PAPER -> {
                            plugin.getGuiManager().openSettingsInputGui(p,
                                    e.getCurrentItem().getItemMeta().getDisplayName(),
                                    "MinPasswordLength",
                                    e.getCurrentItem().getType(),
                                    false);
                        }

                        // The two fade-in keys are the only ones that pass true; the three limit
                        // keys above pass false.
                        case LANTERN -> {
                            plugin.getGuiManager().openSettingsInputGui(p,
                                    e.getCurrentItem().getItemMeta().getDisplayName(),
                                    "FadeInPasswordCreationPrompt",
                                    e.getCurrentItem().getType(),
                                    true);
                        }

                        case SOUL_LANTERN -> {
                            plugin.getGuiManager().openSettingsInputGui(p,
                                    e.getCurrentItem().getItemMeta().getDisplayName(),
                                    "FadeInLoginPrompt",
                                    e.getCurrentItem().getType(),
                                    true);
                        }

                        // The oak sign leads into the message settings, whose Back item calls
                        // openSettingsGui.
                        case OAK_SIGN -> {
                            plugin.getGuiManager().openMessageSettingsGui(p);
                        }
                    }
                }
            }
        }
    }

}
