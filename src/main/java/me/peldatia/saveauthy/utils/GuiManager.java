/*
 * Builds the anvil text prompts and chest menus for registration, login, password recovery and
 * settings editing, and chains them by scheduling the next screen on the server thread once the
 * current one closes. Registration runs create password, confirm password, pick a security
 * question, then answer it. Login checks the password and, after the allowed misses, moves to a
 * security-answer prompt; a right answer resets the player's data file and restarts registration
 * in recovery mode. Per-player state between screens lives in the three public maps and in the
 * plugin's registering and loggingIn maps. The two editor prompts write a config or message value,
 * reload it and reopen the matching settings menu.
 */
package me.peldatia.saveauthy.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

import me.peldatia.saveauthy.Main;
import me.peldatia.saveauthy.protectedgui.ProtectedGui;

import net.wesjd.anvilgui.AnvilGUI;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps only the plugin reference and three caches keyed by player UUID; each open method builds a
 * fresh GUI, so anything carried from one screen to the next must go through these maps or the
 * plugin's maps.
 */
public class GuiManager {
    // HashMaps for saving passwords and salts
    public HashMap<UUID,String> passwordCache = new HashMap<>();
    /**
     * Filled together with passwordCache in the create step and cleared together after
     * confirmation or a mismatch, so the confirm step can check and rehash the second entry with
     * the same salt.
     */
    public HashMap<UUID,String> saltCache = new HashMap<>();
    // HashMap to save amount of failed password tries of a player
    public HashMap<UUID,Integer> failedAttempts = new HashMap<>();

    /**
     * Gives access to the password, file, security question, string and utils managers, the
     * config, and the shared registering and loggingIn maps.
     */
    private final Main plugin;
    /**
     * Only stores the plugin; the caches start empty and fill as players reach the screens.
     */
    public GuiManager(Main plugin) {
        this.plugin = plugin;
    }

    // GUI 1: Create password
    public void openCreatePasswordGui(Player p, boolean recover) {
        // Set inventory name
        String title;
        // recover is true on the recovery path and picks the "new password" title; the flag is
        // passed on to the confirm, question and answer screens.
        if (recover) {
            title = StringManager.CREATE_PASSWORD_NEW_INV_NAME;
        } else {
            title = StringManager.CREATE_PASSWORD_INV_NAME;
        }

        // Put the player in the registering list
        plugin.registering.put(p.getUniqueId(), true);

        // Create GUI
        new AnvilGUI.Builder()
                .onClick((slot, stateSnapshot) -> {
                    // Remove text if the user did not already
                    String pwd;
                    // The field starts out holding the 17-character prompt "Create password: ",
                    // which is cut off when present; if the player cleared the field first, the
                    // whole text is the password.
                    if (stateSnapshot.getText().startsWith("Create password: ")) {
                        pwd = stateSnapshot.getText().substring(17);
                    } else {
                        pwd = stateSnapshot.getText();
                    }
                    // If something was found
                    if (!pwd.isEmpty()) {
                        // If the length of the password is sufficient
                        if (pwd.length() >= plugin.minLength) {
                            // If the password does not contain spaces
                            if (!pwd.contains(" ")) {
                                // Save a salt in the corresponding HashMap
                                String salt = plugin.getPasswordManager().getSalt(16);
                                // A new salt is drawn on each valid attempt, and only the hash is
                                // cached until the confirm screen checks the second entry against
                                // it; a repeated attempt overwrites both entries.
                                passwordCache.put(p.getUniqueId(), plugin.getPasswordManager().generateSecurePassword(pwd, salt));
                                // Kept under the same UUID as the hash, because the confirm step
                                // needs this exact salt to verify and rehash the second entry.
                                saltCache.put(p.getUniqueId(), salt);
                                // Opening the next screen is deferred to a scheduler task, so it
                                // runs after the close action returned below has been applied to
                                // this anvil.
                                Bukkit.getScheduler().runTask(plugin, () -> {
                                    openConfirmPasswordGui(p, recover);
                                });
                                return Collections.singletonList(AnvilGUI.ResponseAction.close());
                            } else {
                                // Checks run as empty, then length, then spaces; with minLength 6,
                                // "abc def" is 7 characters long, passes the length check and is
                                // rejected here.
                                p.sendMessage("§3SaveAuthy §f§l» §r§cYou cannot use spaces in your password!");
                                // Putting the prompt back lets the player retry; preventClose
                                // keeps the anvil from being closed by hand in the meantime.
                                return Collections.singletonList(AnvilGUI.ResponseAction.replaceInputText("Create password: "));
                            }
                        } else {
                            // With minLength 6, "abcde" has 5 characters and lands here; "ab cd"
                            // also lands here, because the length check comes before the space
                            // check.
                            p.sendMessage("§3SaveAuthy §f§l» §r§cPassword is too short! Please use at least §f" + plugin.minLength + " §ccharacters!");
                            return Collections.singletonList(AnvilGUI.ResponseAction.replaceInputText("Create password: "));
                        }
                    } else {
                        // Empty means the field held only the prompt or nothing at all.
                        p.sendMessage("§3SaveAuthy §f§l» §r§cNo valid password was found, try again!");
                        return Collections.singletonList(AnvilGUI.ResponseAction.replaceInputText("Create password: "));
                    }
                })
                .preventClose()
                .plugin(plugin)
                .itemLeft(new ItemStack(Material.NAME_TAG))
                .itemOutput(new ItemStack(Material.NAME_TAG))
                .text("Create password: ")
                .title(title)
                .open(p);
    }

    // GUI 2: Confirm password
    public void openConfirmPasswordGui(Player p, boolean recovery) {
        // Set inventory name
        String title;
        // Same title choice as the create screen, driven by the flag passed along from it.
        if (recovery) {
            title = StringManager.CONFIRM_PASSWORD_NEW_INV_NAME;
        } else {
            title = StringManager.CONFIRM_PASSWORD_INV_NAME;
        }

        // Create GUI
        new AnvilGUI.Builder()
                .onClick((slot, stateSnapshot) -> {
                    // Remove the prompt text if present
                    String pwd;
                    // "Confirm password: " is 18 characters, hence substring(18); input typed
                    // after the prompt keeps its own text.
                    if (stateSnapshot.getText().startsWith("Confirm password: ")) {
                        pwd = stateSnapshot.getText().substring(18);
                    } else {
                        pwd = stateSnapshot.getText();
                    }
                    // If a password was found
                    if (!pwd.isEmpty()) {
                        // Get the salt
                        String salt = saltCache.get(p.getUniqueId());

                        // Compare passwords
                        if (plugin.getPasswordManager().verifyUserPassword(pwd, passwordCache.get(p.getUniqueId()), salt)) {
                            // Create data file
                            plugin.getFileManager().createDataFile(p);
                            // Only after a successful match is the data file created and the
                            // password stored; the stored value is the confirmed input hashed
                            // again with the cached salt.
                            plugin.getPasswordManager().setPassword(p, plugin.getPasswordManager().generateSecurePassword(pwd, salt));

                            // Save salt
                            plugin.getPasswordManager().saveSalt(p, salt);

                            // Remove passwords from hashmaps
                            passwordCache.remove(p.getUniqueId());
                            // Both caches are cleared once the password and salt are persisted, so
                            // nothing from this player stays in them.
                            saltCache.remove(p.getUniqueId());

                            // registering is left set because the flow still needs a security
                            // question and an answer.
                            p.sendMessage("\n§3SaveAuthy §f§l» §r§aPassword has been saved!\n§3SaveAuthy §f§l» §r§aPlease select a security question\n");
                            // Runs on a later tick, after this anvil's close action, like the
                            // hand-off from the create screen.
                            Bukkit.getScheduler().runTask(plugin, () -> {
                                openSelectSecurityQuestionGui(p, recovery);
                            });
                            return Collections.singletonList(AnvilGUI.ResponseAction.close());
                        } else {
                            // On a mismatch both cache entries and the registering flag are
                            // dropped and the create screen reopens, which sets registering again,
                            // so the password has to be entered twice from the start.
                            p.sendMessage("§3SaveAuthy §f§l» §r§cPasswords do not match!");
                            passwordCache.remove(p.getUniqueId());
                            saltCache.remove(p.getUniqueId());
                            plugin.registering.remove(p.getUniqueId());
                            Bukkit.getScheduler().runTask(plugin, () -> {
                                openCreatePasswordGui(p, recovery);
                            });
                            return Collections.singletonList(AnvilGUI.ResponseAction.close());
                        }
                    } else {
                        // An empty entry does not drop the cached hash; the player can simply type
                        // again.
                        p.sendMessage("§3SaveAuthy §f§l» §r§cNo valid password was found, try again!");
                        return Collections.singletonList(AnvilGUI.ResponseAction.replaceInputText("Confirm password: "));
                    }
                })
                .preventClose()
                .plugin(plugin)
                .itemLeft(new ItemStack(Material.NAME_TAG))
                .itemOutput(new ItemStack(Material.NAME_TAG))
                .text("Confirm password: ")
                .title(title)
                .open(p);
    }

    // GUI 3: Select Security Question
    public void openSelectSecurityQuestionGui(Player p, boolean recovery) {
        // Set inventory name
        String title;
        // The flag chooses between the first-time and the "new" question-menu title.
        if (recovery) {
            title = StringManager.SELECT_SECURITY_QUESTION_NEW_INV_NAME;
        } else {
            title = StringManager.SELECT_SECURITY_QUESTION_INV_NAME;
        }

        // Create new protected inventory
        Inventory inv = Bukkit.createInventory(new ProtectedGui("SelectSecurityQuestion"), 27, title);

        // Add items
        plugin.getUtilsManager().createItemForGui(Material.getMaterial(StringManager.SECURITY_ITEM_ONE), "§f§l» §r§e" + StringManager.SECURITY_QUESTION_ONE, 10, true, inv, "§7Click to select this security question");
        // The four questions sit in slots 10, 12, 14 and 16 of the middle row, each shown with the
        // item whose configured material name Material.getMaterial resolves.
        plugin.getUtilsManager().createItemForGui(Material.getMaterial(StringManager.SECURITY_ITEM_TWO), "§f§l» §r§e" + StringManager.SECURITY_QUESTION_TWO, 12, true, inv, "§7Click to select this security question");
        plugin.getUtilsManager().createItemForGui(Material.getMaterial(StringManager.SECURITY_ITEM_THREE), "§f§l» §r§e" + StringManager.SECURITY_QUESTION_THREE, 14, true, inv, "§7Click to select this security question");
        // After the four items, the remaining slots are filled with black glass panes and the
        // recovery flag is cached under the player's UUID before the menu opens.
        plugin.getUtilsManager().createItemForGui(Material.getMaterial(StringManager.SECURITY_ITEM_FOUR), "§f§l» §r§e" + StringManager.SECURITY_QUESTION_FOUR, 16, true, inv, "§7Click to select this security question");

        // Fill empty slots
        plugin.getUtilsManager().fillEmptySlots(inv, Material.BLACK_STAINED_GLASS_PANE);

        // Put uuid and recover status in cache
        plugin.getUtilsManager().cachedRecoveryStatus.put(p.getUniqueId(), recovery);

        // Open inventory
        p.openInventory(inv);
    }

    // GUI 4: Create Security Answer
    public void openSecurityQuestionAnswerGui(Player p, String question, boolean recovery) {
        // Set success message
        String subTitle;
        // Only the subtitle of the final success title depends on the recovery flag.
        if (recovery) {
            subTitle = StringManager.RECOVER_SUCCESS_MESSAGE;
        } else {
            subTitle = StringManager.CREATE_SUCCESS_MESSAGE;
        }

        // Create GUI
        new AnvilGUI.Builder()
                .onClick((slot, stateSnapshot) -> {
                    // Remove the prompt text if present
                    String answer;
                    // "Answer: " is 8 characters, hence substring(8).
                    if (stateSnapshot.getText().startsWith("Answer: ")) {
                        answer = stateSnapshot.getText().substring(8);
                    } else {
                        answer = stateSnapshot.getText();
                    }
                    // If an answer was found
                    if (!answer.isEmpty()) {
                        // Save answer
                        plugin.getSecurityQuestionManager().setSecurityAnswer(p, plugin.getPasswordManager().generateSecurePassword(answer, plugin.getPasswordManager().getSavedSalt(p)));

                        // The answer has just been stored hashed with the player's saved salt, so
                        // this step depends on saveSalt having run in the confirm step; title
                        // timings are ticks, 10 to fade in, 50 to stay, 10 to fade out.
                        p.sendTitle("§aSuccess!", subTitle, 10, 50, 10);

                        // Remove from registering list
                        plugin.registering.remove(p.getUniqueId());
                        // Registration ends here: registering was cleared just above and this
                        // anvil closes.
                        return Collections.singletonList(AnvilGUI.ResponseAction.close());
                    } else {
                        // An empty answer saves nothing and restores the prompt.
                        p.sendMessage("§3SaveAuthy §f§l» §r§cCould not find an answer!");
                        return Collections.singletonList(AnvilGUI.ResponseAction.replaceInputText("Answer: "));
                    }
                })
                .preventClose()
                .plugin(plugin)
                .itemOutput(new ItemStack(Material.PAPER))
                .text("Answer: ")
                .title("§f§l» §r§a" + question)
                .open(p);
    }

    // GUI 5: Login
    public void openPasswordPrompt(Player p) {
        // Add player to failed attempts hashmap
        failedAttempts.put(p.getUniqueId(), plugin.maxAllowedFails - 1);

        // Add player to logging in hashmap
        plugin.loggingIn.put(p.getUniqueId(), true);

        // Create GUI
        new AnvilGUI.Builder()
                .onClick((slot, stateSnapshot) -> {
                    // Remove the prompt text if present
                    String pwd;
                    // "Password: " is 10 characters, hence substring(10); this prompt has no empty
                    // check, so an empty entry goes to verification and counts as a wrong try.
                    if (stateSnapshot.getText().startsWith("Password: ")) {
                        pwd = stateSnapshot.getText().substring(10);
                    } else {
                        pwd = stateSnapshot.getText();
                    }

                    // Get the saved password
                    String savedPassword = plugin.getPasswordManager().getPassword(p);

                    // Verify password
                    if (plugin.getPasswordManager().verifyUserPassword(pwd, savedPassword, plugin.getPasswordManager().getSavedSalt(p))) {
                        // Send success message
                        p.sendTitle(StringManager.LOGIN_SUCCESS_HEADING_MESSAGE, StringManager.LOGIN_SUCCESS_MESSAGE, 10, 50, 10);

                        // Remove player from failed attempts hashmap
                        failedAttempts.remove(p.getUniqueId());

                        // Remove player from logging in hashmap
                        plugin.loggingIn.remove(p.getUniqueId());

                        // Remove player from registering
                        plugin.registering.remove(p.getUniqueId());

                        // If no security question was set
                        if (!plugin.getSecurityQuestionManager().hasSecurityQuestion(p)) {
                            // 40 ticks later, about two seconds at 20 ticks per second,
                            // registering is set again and the question menu opens with recovery
                            // false, so a player who logged in without a question still finishes
                            // registration.
                            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
                                p.sendMessage("§3SaveAuthy §f§l» §r§aSince you have not set a security question yet, please choose a security question to finish your registration");

                                // Add to registering
                                plugin.registering.put(p.getUniqueId(), true);

                                // Open gui
                                openSelectSecurityQuestionGui(p, false);
                            }, 40);
                        }

                        // On success, failedAttempts, loggingIn and registering have been cleared
                        // above; only a missing security question puts the player back into
                        // registering.
                        return Collections.singletonList(AnvilGUI.ResponseAction.close());
                    } else {
                        // failedAttempts holds the tries left after the current one, seeded with
                        // maxAllowedFails - 1. With maxAllowedFails 3 it starts at 2: the first
                        // miss reports 2 tries and stores 1, the second reports 1 try and stores
                        // 0, the third reaches the zero branch.
                        int triesLeft = failedAttempts.get(p.getUniqueId());
                        // Picks the singular only when exactly one try is left.
                        String noun = triesLeft == 1 ? "try" : "tries";

                        // The map is read again here rather than reusing triesLeft; the value is
                        // the same.
                        if (failedAttempts.get(p.getUniqueId()) > 0) {
                            // Reduce value for player in cache
                            failedAttempts.put(p.getUniqueId(), failedAttempts.get(p.getUniqueId()) - 1);
                            // The count shown is the value read before decrementing, so it matches
                            // the tries the player still has.
                            p.sendMessage("§3SaveAuthy §f§l» §r§cWrong password! You have §f" + triesLeft + " §c" + noun + " left!");
                            // The anvil stays open with the prompt restored for the next try.
                            return Collections.singletonList(AnvilGUI.ResponseAction.replaceInputText("Password: "));
                        } else if (failedAttempts.get(p.getUniqueId()) == 0) {
                            // On the last miss the same map entry is reseeded with
                            // maxAllowedSecurityFails - 1 for the recovery screen, which counts
                            // down exactly like the login prompt.
                            Bukkit.getScheduler().runTask(plugin, () -> {
                                // Add tries for countdown
                                failedAttempts.put(p.getUniqueId(), plugin.maxAllowedSecurityFails - 1);

                                // Send info message
                                p.sendMessage("\n§3SaveAuthy §f§l» §r§cDid you forget your password?\n§3SaveAuthy §f§l» §r§cLet's try to recover it!\n");

                                // Open security question gui
                                Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
                                    // Recovery opens 30 ticks after the message; loggingIn is
                                    // still set because the player has not logged in.
                                    openPasswordRecover(p);
                                }, 30);
                            });
                        }
                        // Both wrong-password branches close the login anvil; only the zero branch
                        // schedules recovery.
                        return Collections.singletonList(AnvilGUI.ResponseAction.close());
                    }
                })
                .preventClose()
                .plugin(plugin)
                .itemLeft(new ItemStack(Material.NAME_TAG))
                .itemOutput(new ItemStack(Material.NAME_TAG))
                .text("Password: ")
                .title(StringManager.LOGIN_INV_NAME)
                .open(p);
    }

    // GUI 6: Forgot password
    public void openPasswordRecover(Player p) {
        // Create GUI
        new AnvilGUI.Builder()
                .onClick((slot, stateSnapshot) -> {
                    // Remove the prompt text if present
                    String answer;
                    // Same 8-character "Answer: " prefix as the answer-creation screen; the title
                    // question below is read from the player's stored data when this builder is
                    // made.
                    if (stateSnapshot.getText().startsWith("Answer: ")) {
                        answer = stateSnapshot.getText().substring(8);
                    } else {
                        answer = stateSnapshot.getText();
                    }

                    // Verify answer
                    if (plugin.getPasswordManager().verifyUserPassword(answer, plugin.getSecurityQuestionManager().getSecurityAnswer(p), plugin.getPasswordManager().getSavedSalt(p))) {
                        // Remove id from failed attempts
                        failedAttempts.remove(p.getUniqueId());
                        // failedAttempts is already cleared here, so a later login prompt reseeds
                        // it from maxAllowedFails.
                        p.sendMessage("\n§3SaveAuthy §f§l» §r§aSecurity question has been answered correctly!\n");

                        // The data file reset and the map removals run on a later tick, after this
                        // anvil closes; 20 ticks after that, the create screen opens with recover
                        // true and sets registering again.
                        Bukkit.getScheduler().runTask(plugin, () -> {
                            // Reset data file
                            plugin.getFileManager().reset(p);

                            // Remove from logging in hashmap
                            plugin.loggingIn.remove(p.getUniqueId());

                            // Remove from registering
                            plugin.registering.remove(p.getUniqueId());

                            // Delay opening the password creation GUI
                            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
                                // Recovery mode carries through to the new titles and to
                                // RECOVER_SUCCESS_MESSAGE on the final answer screen.
                                openCreatePasswordGui(p, true);
                            }, 20);
                        });

                        // The recovery anvil closes on a correct answer; the create screen
                        // replaces it.
                        return Collections.singletonList(AnvilGUI.ResponseAction.close());
                    } else {
                        // Same countdown as the login prompt, seeded with maxAllowedSecurityFails
                        // - 1: with 2 allowed fails the first miss reports 1 try, and the second
                        // reaches zero.
                        int triesLeft = failedAttempts.get(p.getUniqueId());
                        String noun = triesLeft == 1 ? "try" : "tries";

                        if (failedAttempts.get(p.getUniqueId()) > 0) {
                            // Reduce value for player in cache
                            failedAttempts.put(p.getUniqueId(), failedAttempts.get(p.getUniqueId()) - 1);
                            // The anvil stays open with the prompt restored while tries remain.
                            p.sendMessage("§3SaveAuthy §f§l» §r§cWrong answer! You have §f" + triesLeft + " §c" + noun + " left!");
                            return Collections.singletonList(AnvilGUI.ResponseAction.replaceInputText("Answer: "));
                        } else if (failedAttempts.get(p.getUniqueId()) == 0) {
                            // On the last miss all three per-player entries are cleared before the
                            // kick, so a rejoining player starts with fresh state.
                            Bukkit.getScheduler().runTask(plugin, () -> {
                                // Remove from failed attempts
                                failedAttempts.remove(p.getUniqueId());

                                // Remove from registering
                                plugin.registering.remove(p.getUniqueId());

                                // Remove from logging in
                                plugin.loggingIn.remove(p.getUniqueId());

                                // Kick player
                                p.kickPlayer(StringManager.KICK_SECURITY_ANSWER_FAIL);
                            });
                        }
                        // Closes the recovery anvil after a wrong answer; the kick follows on the
                        // scheduled task when no tries were left.
                        return Collections.singletonList(AnvilGUI.ResponseAction.close());
                    }
                })
                .preventClose()
                .plugin(plugin)
                .itemOutput(new ItemStack(Material.PAPER))
                .text("Answer: ")
                .title("§f§l» §r§a" + plugin.getSecurityQuestionManager().getSecurityQuestion(p))
                .open(p);
    }

    // GUI 7: Settings
    public void openSettingsGui(Player p) {
        // No holder and three rows; items sit in slots 4, 10, 11, 15, 16 and 22. The "Currently"
        // values are read from plugin fields when the menu is built, which is why
        // openSettingsInputGui reopens this menu after saving.
        Inventory inv = Bukkit.createInventory(null, 27, StringManager.SETTINGS_INV_NAME);

        // Define lore
        String lore = "§7Click to edit this setting";

        // Active settings
        plugin.getUtilsManager().createItemForGui(Material.LECTERN, "§f§l» §r§eMax allowed login fails", 10, true, inv, "", "§7Currently: §e" + plugin.maxAllowedFails, lore);
        plugin.getUtilsManager().createItemForGui(Material.NAME_TAG, "§f§l» §r§eMax allowed security question fails", 11, true, inv, "", "§7Currently: §e" + plugin.maxAllowedSecurityFails, lore);
        plugin.getUtilsManager().createItemForGui(Material.PAPER, "§f§l» §r§eMin password length", 4, true, inv, "", "§7Currently: §e" + plugin.minLength, lore);
        // The fade-in values are shown with a "seconds" suffix; the timing fields are only
        // displayed here.
        plugin.getUtilsManager().createItemForGui(Material.LANTERN, "§f§l» §r§eFade in password creation prompt", 15, true, inv, "", "§7Currently: §e" + plugin.fadeInCreatePasswordPrompt + " seconds", lore);
        plugin.getUtilsManager().createItemForGui(Material.SOUL_LANTERN, "§f§l» §r§eFade in login prompt", 16, true, inv, "", "§7Currently: §e" + plugin.fadeInLoginPrompt + " seconds", lore);

        // Message settings
        plugin.getUtilsManager().createItemForGui(Material.OAK_SIGN, "§f§l» §r§eConfigure the messages", 22, true, inv, "", "§7Click to edit the messages");

        // Fill empty slots
        plugin.getUtilsManager().fillEmptySlots(inv, Material.BLACK_STAINED_GLASS_PANE);

        // Open inventory
        p.openInventory(inv);
    }

    // General message settings GUI
    public void openMessageSettingsGui(Player p) {
        // Five rows of nine; the entries fill slots 10-16, 19-25 and 28-34, and the back button
        // sits in slot 40 of the bottom row.
        Inventory inventory = Bukkit.createInventory(null, 45, "§f§l» §r§aEdit the messages");

        // Define lore
        String lore = "§7Click to edit";

        // Inventory names
        plugin.getUtilsManager().createItemForGui(Material.PAPER, "§f§l» §r§eInventory name §f§l» §r§eCreate password", 10, true, inventory, "", "§7Currently:", "§a'" + StringManager.CREATE_PASSWORD_INV_NAME + "§r§a'", "§r", lore);
        // Each entry quotes its current value and ends with the reset code before the closing
        // quote, so formatting inside the value does not spill onto the quote mark.
        plugin.getUtilsManager().createItemForGui(Material.PAPER, "§f§l» §r§eInventory name §f§l» §r§eCreate new password", 11, true, inventory, "", "§7Currently:", "§a'" + StringManager.CREATE_PASSWORD_NEW_INV_NAME + "§r§a'", "§r", lore);
        plugin.getUtilsManager().createItemForGui(Material.PAPER, "§f§l» §r§eInventory name §f§l» §r§eConfirm password", 12, true, inventory, "", "§7Currently:", "§a'" + StringManager.CONFIRM_PASSWORD_INV_NAME + "§r§a'", "§r", lore);
        plugin.getUtilsManager().createItemForGui(Material.PAPER, "§f§l» §r§eInventory name §f§l» §r§eConfirm new password", 13, true, inventory, "", "§7Currently:", "§a'" + StringManager.CONFIRM_PASSWORD_NEW_INV_NAME + "§r§a'", "§r", lore);
        plugin.getUtilsManager().createItemForGui(Material.PAPER, "§f§l» §r§eInventory name §f§l» §r§eLogin", 14, true, inventory, "", "§7Currently:", "§a'" + StringManager.LOGIN_INV_NAME + "§r§a'", "§r", lore);
        plugin.getUtilsManager().createItemForGui(Material.PAPER, "§f§l» §r§eInventory name §f§l» §r§eSettings", 15, true, inventory, "", "§7Currently:", "§a'" + StringManager.SETTINGS_INV_NAME + "§r§a'", "§r", lore);
        plugin.getUtilsManager().createItemForGui(Material.PAPER, "§f§l» §r§eInventory name §f§l» §r§eSelect security question", 16, true, inventory, "", "§7Currently:", "§a'" + StringManager.SELECT_SECURITY_QUESTION_INV_NAME + "§r§a'", "§r", lore);
        plugin.getUtilsManager().createItemForGui(Material.PAPER, "§f§l» §r§eInventory name §f§l» §r§eSelect new security question", 19, true, inventory, "", "§7Currently:", "§a'" + StringManager.SELECT_SECURITY_QUESTION_NEW_INV_NAME + "§r§a'", "§r", lore);

        // Messages
        plugin.getUtilsManager().createItemForGui(Material.PAPER, "§f§l» §r§eMessage §f§l» §r§eCreation success", 20, true, inventory, "", "§7Currently:", "§a'" + StringManager.CREATE_SUCCESS_MESSAGE + "§r§a'", "§r", lore);
        // Values come from the StringManager fields, so this menu shows what initializeMessages
        // last loaded.
        plugin.getUtilsManager().createItemForGui(Material.PAPER, "§f§l» §r§eMessage §f§l» §r§eLogin success heading", 21, true, inventory, "", "§7Currently:", "§a'" + StringManager.LOGIN_SUCCESS_HEADING_MESSAGE + "§r§a'", "§r", lore);
        plugin.getUtilsManager().createItemForGui(Material.PAPER, "§f§l» §r§eMessage §f§l» §r§eLogin success", 22, true, inventory, "", "§7Currently:", "§a'" + StringManager.LOGIN_SUCCESS_MESSAGE + "§r§a'", "§r", lore);
        plugin.getUtilsManager().createItemForGui(Material.PAPER, "§f§l» §r§eMessage §f§l» §r§eRecover success", 23, true, inventory, "", "§7Currently:", "§a'" + StringManager.RECOVER_SUCCESS_MESSAGE + "§r§a'", "§r", lore);
        plugin.getUtilsManager().createItemForGui(Material.PAPER, "§f§l» §r§eMessage §f§l» §r§eSecurity answer fail", 24, true, inventory, "§r", "§7Currently:", "§a'" + StringManager.KICK_SECURITY_ANSWER_FAIL + "§r§a'", "§r", lore);

        // Security questions
        plugin.getUtilsManager().createItemForGui(Material.PAPER, "§f§l» §r§eSecurity question §f§l» §r§eOne", 25, true, inventory, "", "§7Currently:", "§a'" + StringManager.SECURITY_QUESTION_ONE + "§r§a'", "§r", lore);
        // Question texts and their item material names follow in the same layout, one entry per
        // StringManager field.
        plugin.getUtilsManager().createItemForGui(Material.PAPER, "§f§l» §r§eSecurity question §f§l» §r§eTwo", 28, true, inventory, "", "§7Currently:", "§a'" + StringManager.SECURITY_QUESTION_TWO + "§r§a'", "§r", lore);
        plugin.getUtilsManager().createItemForGui(Material.PAPER, "§f§l» §r§eSecurity question §f§l» §r§eThree", 29, true, inventory, "", "§7Currently:", "§a'" + StringManager.SECURITY_QUESTION_THREE + "§r§a'", "§r", lore);
        plugin.getUtilsManager().createItemForGui(Material.PAPER, "§f§l» §r§eSecurity question §f§l» §r§eFour", 30, true, inventory, "", "§7Currently:", "§a'" + StringManager.SECURITY_QUESTION_FOUR + "§r§a'", "§r", lore);

        // Security question items
        plugin.getUtilsManager().createItemForGui(Material.PAPER, "§f§l» §r§eItem §f§l» §r§eSecurity question one", 31, true, inventory, "", "§7Currently:", "§a'" + StringManager.SECURITY_ITEM_ONE + "§r§a'", "§r", lore);
        // The item entries show material names, which openMessageSettingsInputGui checks with
        // Material.getMaterial when material is true.
        plugin.getUtilsManager().createItemForGui(Material.PAPER, "§f§l» §r§eItem §f§l» §r§eSecurity question two", 32, true, inventory, "", "§7Currently:", "§a'" + StringManager.SECURITY_ITEM_TWO + "§r§a'", "§r", lore);
        plugin.getUtilsManager().createItemForGui(Material.PAPER, "§f§l» §r§eItem §f§l» §r§eSecurity question three", 33, true, inventory, "", "§7Currently:", "§a'" + StringManager.SECURITY_ITEM_THREE + "§r§a'", "§r", lore);
        plugin.getUtilsManager().createItemForGui(Material.PAPER, "§f§l» §r§eItem §f§l» §r§eSecurity question four", 34, true, inventory, "", "§7Currently:", "§a'" + StringManager.SECURITY_ITEM_FOUR + "§r§a'", "§r", lore);

        // Back button
        plugin.getUtilsManager().createItemForGui(Material.IRON_DOOR, "§b§lBack", 40, true, inventory, "§7Click to return to the last GUI");

        // Fill empty slots
        plugin.getUtilsManager().fillEmptySlots(inventory, Material.BLACK_STAINED_GLASS_PANE);

        // Open inventory
        p.openInventory(inventory);
    }

    // General message input gui
    public void openMessageSettingsInputGui(Player p, String path, boolean material) {
        // Create GUI
        new AnvilGUI.Builder()
                .onClick((slot, stateSnapshot) -> {
                    // Remove the leading space of the prompt if present
                    String input;
                    // The prompt is a single space, so exactly one leading space is stripped; a
                    // value that starts with a typed space after the prompt keeps that space.
                    if (stateSnapshot.getText().startsWith(" ")) {
                        input = stateSnapshot.getText().substring(1);
                    } else {
                        input = stateSnapshot.getText();
                    }
                    // If an input was found
                    if (!input.isEmpty()) {
                        // If plain text is expected
                        if (!material) {
                            // Save to config
                            plugin.messagesCfg.set(path, input);
                            // The value is written under path, saved to the messages file, and
                            // initializeMessages reloads the StringManager fields so the reopened
                            // menu shows the new value.
                            plugin.getFileManager().saveCustomFile(plugin.messages, plugin.messagesCfg);
                            // Reinitialize values
                            plugin.getStringManager().initializeMessages();
                            // Open GUI
                            Bukkit.getScheduler().runTask(plugin, () -> {
                                // Reopened on a later tick, after this anvil has closed.
                                openMessageSettingsGui(p);
                            });
                            // Plain-text input returns here, so the material check below runs only
                            // when material is true.
                            return Collections.singletonList(AnvilGUI.ResponseAction.close());
                        }

                        // If a material is expected
                        if (Material.getMaterial(input) == null) {
                            // A name that Material.getMaterial cannot resolve is not saved, so the
                            // configured question items always resolve when the question menu is
                            // built.
                            p.sendMessage("§3SaveAuthy §f§l» §r§cNo valid material was found!");
                            // This builder has no preventClose, so the player can close the editor
                            // without saving anything.
                            return Collections.singletonList(AnvilGUI.ResponseAction.replaceInputText(" "));
                        } else {
                            // Save to config
                            plugin.messagesCfg.set(path, input);
                            // Same save and reload sequence as the plain-text branch, reached only
                            // for a valid material name.
                            plugin.getFileManager().saveCustomFile(plugin.messages, plugin.messagesCfg);
                            // Reinitialize values
                            plugin.getStringManager().initializeMessages();
                            // Open GUI
                            Bukkit.getScheduler().runTask(plugin, () -> {
                                openMessageSettingsGui(p);
                            });
                            return Collections.singletonList(AnvilGUI.ResponseAction.close());
                        }
                    } else {
                        // An empty input, or only the single prompt space, saves nothing.
                        p.sendMessage("§3SaveAuthy §f§l» §r§cCould not find a valid input!");
                        return Collections.singletonList(AnvilGUI.ResponseAction.replaceInputText(" "));
                    }
                })
                .plugin(plugin)
                .itemOutput(new ItemStack(Material.PAPER))
                .text(" ")
                .title("§f§l» §r§aEdit message")
                .open(p);
    }

    // GUI for editing settings
    public void openSettingsInputGui(Player p, String title, String setting, Material mat, boolean isDouble) {
        // Create GUI
        new AnvilGUI.Builder()
                .onClick((slot, stateSnapshot) -> {
                    // Remove the prompt text if present
                    String input;
                    // "New value: " is 11 characters, hence substring(11).
                    if (stateSnapshot.getText().startsWith("New value: ")) {
                        input = stateSnapshot.getText().substring(11);
                    } else {
                        input = stateSnapshot.getText();
                    }
                    // If a valid number was found
                    if (plugin.getUtilsManager().isDouble(input)) {
                        // inputValue is a double in both branches; for whole-number settings
                        // intValue truncates toward zero, so "4.9" becomes 4 and is stored as 4.0.
                        double inputValue;

                        // isDouble chooses between keeping the fraction and truncating; both
                        // branches parse the same text already checked by the utils manager.
                        if (isDouble) {
                            inputValue = Double.parseDouble(input);
                        } else {
                            inputValue = Double.valueOf(input).intValue();
                        }

                        // Save to config
                        plugin.getConfig().set("Options." + setting, inputValue);
                        // The config is written under "Options." plus the setting name and saved
                        // before initializeVariables refreshes the plugin fields that the login,
                        // create and settings screens read.
                        plugin.saveConfig();

                        // Reinitialize values
                        plugin.initializeVariables();

                        p.sendMessage("§3SaveAuthy §f§l» §r§aSettings have been saved!");

                        // The settings menu reopens on a later tick so its "Currently" lines show
                        // the new value.
                        Bukkit.getScheduler().runTask(plugin, () -> openSettingsGui(p));
                        return Collections.singletonList(AnvilGUI.ResponseAction.close());
                    } else {
                        // Non-numeric input saves nothing and restores the prompt.
                        p.sendMessage("§3SaveAuthy §f§l» §r§cCould not find a valid number!");
                        return Collections.singletonList(AnvilGUI.ResponseAction.replaceInputText("New value: "));
                    }
                })
                .plugin(plugin)
                .itemOutput(new ItemStack(mat))
                .text("New value: ")
                .title(title)
                .open(p);
    }
}
