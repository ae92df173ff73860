/*
 * Turns a click on a question in either security-question selection menu into a stored question
 * and opens the answer GUI. Only clicks by a player count, in a view held by a ProtectedGui and
 * titled with one of the two StringManager names. The click is cancelled, the question saved and
 * the menu made closeable. The player's cached recovery status is then passed on and dropped.
 */
package me.peldatia.saveauthy.listeners;

import me.peldatia.saveauthy.Main;
import me.peldatia.saveauthy.protectedgui.ProtectedGui;
import me.peldatia.saveauthy.utils.StringManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class SelectSecurityQuestionListener implements Listener {

    private final Main plugin;

    public SelectSecurityQuestionListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onSelectSecurityQuestion(InventoryClickEvent e) {
        if (e.getWhoClicked() instanceof Player p) {
            if (e.getView().getTitle().equals(StringManager.SELECT_SECURITY_QUESTION_INV_NAME) ||
                    e.getView().getTitle().equals(StringManager.SELECT_SECURITY_QUESTION_NEW_INV_NAME)) {
                // Requiring the ProtectedGui holder keeps other inventories that happen to share
                // one of the titles from being handled.
                if (e.getInventory().getHolder() instanceof ProtectedGui gui) {
                    e.setCancelled(true);

                    // Only the questions in the menu, not named items in the player's inventory.
                    if (e.getCurrentItem() != null && e.getInventory().equals(e.getClickedInventory())) {
                        if (e.getCurrentItem().hasItemMeta()) {
                            if (e.getCurrentItem().getItemMeta().hasDisplayName()) {
                                // A name must be longer than ten characters, and the first eight
                                // are dropped below, so at least three characters always remain; a
                                // 14-character name, for example, leaves a 6-character question.
                                if (e.getCurrentItem().getItemMeta().getDisplayName().length() > 10) {
                                    String securityQuestion = e.getCurrentItem().getItemMeta().getDisplayName()
                                            .substring(8);

                                    plugin.getSecurityQuestionManager().setSecurityQuestion(p, securityQuestion);

                                    gui.setCloseable(true);
                                    plugin.getGuiManager().openSecurityQuestionAnswerGui(p, securityQuestion,
                                            plugin.getUtilsManager().cachedRecoveryStatus.get(p.getUniqueId()));

                                    // The cached status is removed after use, so each cached
                                    // status serves a single selection.
                                    plugin.getUtilsManager().cachedRecoveryStatus.remove(p.getUniqueId());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
