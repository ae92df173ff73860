/*
 * Routes clicks in the message-settings menu to an editor for one config key. A click is handled
 * only when the view title equals a fixed colour-coded string, and the whole click is then
 * cancelled. The clicked item's display name picks the key, which is passed with a flag to the GUI
 * manager's message input GUI. The flag is true only for the four security-question Item entries
 * and false for inventory titles, messages and question texts. Back returns to the main settings
 * GUI, and any other name does nothing.
 */
package me.peldatia.saveauthy.listeners;

import me.peldatia.saveauthy.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class MessageSettingsListener implements Listener {

    private final Main plugin;

    public MessageSettingsListener(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onEditMessages(InventoryClickEvent e) {
        // Clickers that are not players are ignored, and the pattern binds p for the GUI calls
        // below.
        if (e.getWhoClicked() instanceof Player p) {
            // The comparison is exact, colour codes included, so any change to this menu's title
            // must be repeated here or no click will be handled.
            if (e.getView().getTitle().equals("§f§l» §r§aEdit the messages")) {
                // The click is cancelled before the item is examined, so even clicks on empty
                // slots or in the player's own inventory below cannot move items in or out of this
                // view.
                e.setCancelled(true);

                // These three guards stop at an empty slot, an item without meta or an unnamed
                // item, so getDisplayName is read only when a name exists.
                if (e.getCurrentItem() != null) {
                    if (e.getCurrentItem().hasItemMeta()) {
                        if (e.getCurrentItem().getItemMeta().hasDisplayName()) {
                            // Labels must match in full, colour codes included. The text before
                            // the second » groups entries into inventory names, messages, question
                            // texts and item names, and the text after it names the entry.
                            switch (e.getCurrentItem().getItemMeta().getDisplayName()) {
                                // The eight InventoryNames keys cover the create, create-new,
                                // confirm, confirm-new, login, settings, question and new-question
                                // menu titles, and each one is opened with the flag false.
                                case "§f§l» §eInventory name §f§l» §eCreate password" -> {
                                    plugin.getGuiManager().openMessageSettingsInputGui(p,
                                            "InventoryNames.CreatePassword",
                                            false);
                                }

                                case "§f§l» §eInventory name §f§l» §eCreate new password" -> {
                                    plugin.getGuiManager().openMessageSettingsInputGui(p,
                                            "InventoryNames.CreateNewPassword",
                                            false);
                                }

                                case "§f§l» §eInventory name §f§l» §eConfirm password" -> {
                                    plugin.getGuiManager().openMessageSettingsInputGui(p,
                                            "InventoryNames.ConfirmPassword",
                                            false);
                                }

                                case "§f§l» §eInventory name §f§l» §eConfirm new password" -> {
                                    plugin.getGuiManager().openMessageSettingsInputGui(p,
                                            "InventoryNames.ConfirmNewPassword",
                                            false);
                                }

                                case "§f§l» §eInventory name §f§l» §eLogin" -> {
                                    plugin.getGuiManager().openMessageSettingsInputGui(p, "InventoryNames.Login",
                                            false);
                                }

                                case "§f§l» §eInventory name §f§l» §eSettings" -> {
                                    plugin.getGuiManager().openMessageSettingsInputGui(p, "InventoryNames.Settings",
                                            false);
                                }

                                // The two question-selection menus use separate keys, so the
                                // first-time title and the new-question title can differ.
                                case "§f§l» §eInventory name §f§l» §eSelect security question" -> {
                                    plugin.getGuiManager().openMessageSettingsInputGui(p,
                                            "InventoryNames.SecurityQuestion",
                                            false);
                                }

                                case "§f§l» §eInventory name §f§l» §eSelect new security question" -> {
                                    plugin.getGuiManager().openMessageSettingsInputGui(p,
                                            "InventoryNames.NewSecurityQuestion",
                                            false);
                                }

                                // Messages keys hold chat texts, and the label differs from the
                                // key: for example, Creation success edits
                                // SuccessfulPasswordCreation.
                                case "§f§l» §eMessage §f§l» §eCreation success" -> {
                                    plugin.getGuiManager().openMessageSettingsInputGui(p,
                                            "Messages.SuccessfulPasswordCreation",
                                            false);
                                }

                                case "§f§l» §eMessage §f§l» §eLogin success" -> {
                                    plugin.getGuiManager().openMessageSettingsInputGui(p,
                                            "Messages.SuccessfulLogin",
                                            false);
                                }

                                // Login success heading has its own key alongside Login success,
                                // so the two are edited separately.
                                case "§f§l» §eMessage §f§l» §eLogin success heading" -> {
                                    plugin.getGuiManager().openMessageSettingsInputGui(p,
                                            "Messages.SuccessfulLoginHeading",
                                            false);
                                }

                                case "§f§l» §eMessage §f§l» §eRecover success" -> {
                                    plugin.getGuiManager().openMessageSettingsInputGui(p,
                                            "Messages.SuccessfulPasswordRecovery",
                                            false);
                                }

                                // The kick text for a failed security answer sits under Messages
                                // with the success texts, even though the label calls it a fail.
                                case "§f§l» §eMessage §f§l» §eSecurity answer fail" -> {
                                    plugin.getGuiManager().openMessageSettingsInputGui(p,
                                            "Messages.KickFailedSecurityQuestion",
                                            false);
                                }

                                // The four question texts live under SecurityQuestions.One to Four
                                // with the flag false, while their item entries below sit one
                                // level deeper under SecurityQuestions.Item.
                                case "§f§l» §eSecurity question §f§l» §eOne" -> {
                                    plugin.getGuiManager().openMessageSettingsInputGui(p,
                                            "SecurityQuestions.One",
                                            false);
                                }

                                case "§f§l» §eSecurity question §f§l» §eTwo" -> {
                                    plugin.getGuiManager().openMessageSettingsInputGui(p,
                                            "SecurityQuestions.Two",
                                            false);
                                }

                                case "§f§l» §eSecurity question §f§l» §eThree" -> {
                                    plugin.getGuiManager().openMessageSettingsInputGui(p,
                                            "SecurityQuestions.Three",
                                            false);
                                }

                                case "§f§l» §eSecurity question §f§l» §eFour" -> {
                                    plugin.getGuiManager().openMessageSettingsInputGui(p,
                                            "SecurityQuestions.Four",
                                            false);
                                }

                                // Only these four Item entries pass true as the last argument;
                                // every other edit in this menu passes false.
                                case "§f§l» §eItem §f§l» §eSecurity question one" -> {
                                    plugin.getGuiManager().openMessageSettingsInputGui(p,
                                            "SecurityQuestions.Item.One",
                                            true);
                                }

                                case "§f§l» §eItem §f§l» §eSecurity question two" -> {
                                    plugin.getGuiManager().openMessageSettingsInputGui(p,
                                            "SecurityQuestions.Item.Two",
                                            true);
                                }

                                case "§f§l» §eItem §f§l» §eSecurity question three" -> {
                                    plugin.getGuiManager().openMessageSettingsInputGui(p,
                                            "SecurityQuestions.Item.Three",
                                            true);
                                }

                                case "§f§l» §eItem §f§l» §eSecurity question four" -> {
                                    plugin.getGuiManager().openMessageSettingsInputGui(p,
                                            "SecurityQuestions.Item.Four",
                                            true);
                                }

                                // Back is the only label styled differently from the others, and
                                // it opens the settings GUI instead of an input GUI.
                                case "§b§lBack" -> {
                                    plugin.getGuiManager().openSettingsGui(p);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
