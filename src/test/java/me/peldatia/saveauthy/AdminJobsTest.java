/*
 * End-to-end checks of the admin side: files written at startup, config values kept and gaps
 * filled on restart, command replies, tab completion, and the settings and messages menus. The
 * tests join players, run commands, click slots and type text through server. They then check chat
 * with shown, inventory titles with title, and plugin fields or the saved YAML files.
 */
package me.peldatia.saveauthy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** Jobs 1 and 7 to 9: enabling, the command, the settings menu and the messages editor. */
class AdminJobsTest extends StandInServerTest {

    /**
     * Marks the player object for Admin as operator before register runs, then returns what
     * register gives back.
     */
    private Player admin() {
        server.player("Admin").setOp(true);
        return register("Admin", "secret1", "Paris");
    }

    @Test
    void firstStartWritesFilesAndAnswersHelp() {
        // These are checked before any join or command, so startup alone must create both files.
        assertTrue(new File(dataFolder(), "config.yml").isFile());
        assertTrue(new File(dataFolder(), "messages.yml").isFile());
        Player admin = admin();
        server.command(admin, "/sa help");
        assertTrue(shown(admin, "Available commands of this plugin:"));
    }

    @Test
    void laterStartKeepsValuesAndAddsMissingKeys() throws Exception {
        File config = new File(dataFolder(), "config.yml");
        // The config holds only MinPasswordLength 9. After restart, 9 is kept, maxAllowedFails
        // falls back to 3, and FadeInLoginPrompt 1.5 is written back into the file.
        Files.writeString(config.toPath(), "Options:\n  MinPasswordLength: 9\n");
        restart();
        assertEquals(9, plugin().minLength);
        assertEquals(3, plugin().maxAllowedFails);
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(config);
        assertEquals(9, saved.getInt("Options.MinPasswordLength"));
        assertEquals(1.5, saved.getDouble("Options.FadeInLoginPrompt"));
    }

    @Test
    void saShowsVersionToOperatorsOnly() {
        Player admin = admin();
        server.command(admin, "/sa");
        assertTrue(shown(admin, "Running SaveAuthy version 1.0"));
        assertTrue(shown(admin, "If you want to check for new versions click here"));
        Player guest = register("Guest", "secret1", "Paris");
        server.command(guest, "/saveauthy");
        assertTrue(shown(guest, "You don't have permissions!"));
    }

    @Test
    void resetMakesPlayerCreateNewPassword() {
        Player admin = admin();
        Player bob = register("Bob", "secret1", "Paris");
        // The lowercase name bob still finds Bob, since the reply names Bob. On rejoin Bob must
        // create a password again.
        server.command(admin, "/sa reset bob");
        assertTrue(shown(admin, "Successfully reset Bob's password!"));
        server.quit(bob);
        server.join("Bob");
        server.waitSeconds(1.5);
        assertEquals("» Create a password", title(bob));
    }

    @Test
    void commandErrors() {
        Player admin = admin();
        server.join("Newbie");
        // The argument count is checked before the player lookup. Bob never joined here, yet the
        // reset line with Bob gives Too many arguments, not Could not find.
        server.command(admin, "/sa reset");
        assertTrue(shown(admin, "Too few arguments!"));
        server.command(admin, "/sa reset Bob now");
        assertTrue(shown(admin, "Too many arguments!"));
        server.command(admin, "/sa reset Nobody");
        assertTrue(shown(admin, "Could not find that player!"));
        server.command(admin, "/sa reset Newbie");
        assertTrue(shown(admin, "This player doesn't have a password yet!"));
        server.command(admin, "/sa nothing");
        assertTrue(shown(admin, "/sa [help|settings|reset <player>]"));
        server.command(admin, "/sa nothing Bob");
        assertTrue(shown(admin, "Unknown command!"));

        // A sender that is not a Player records its messages. endsWith allows text in front of the
        // refusal.
        List<String> said = new ArrayList<>();
        server.command(new CommandSender() {
            public void sendMessage(String message) {
                said.add(message);
            }

            public String getName() {
                return "CONSOLE";
            }
        }, "sa help");
        assertTrue(said.get(0).endsWith("You have to be a player to use this command!"));
    }

    @Test
    void tabCompletesSubcommandsAndPlayers() {
        Player admin = server.join("Admin");
        server.join("Bob");
        // Names come in SUBCOMMANDS order, RE matches reset despite case, and a second argument
        // after any subcommand but reset gets nothing.
        assertEquals(List.of("help", "settings", "reset"), server.tabComplete(admin, "/sa "));
        assertEquals(List.of("reset"), server.tabComplete(admin, "/sa RE"));
        assertEquals(List.of("Admin", "Bob"), server.tabComplete(admin, "/sa reset "));
        assertEquals(List.of(), server.tabComplete(admin, "/sa help "));
    }

    @Test
    void settingsMenuSavesNumbers() {
        Player admin = admin();
        server.command(admin, "/sa settings");
        assertEquals("» Settings", title(admin));
        server.give(admin, Material.PAPER);
        server.click(admin, 27);
        assertEquals("» Settings", title(admin));
        server.click(admin, 4);
        assertEquals("» Min password length", title(admin));
        // Text with no number is refused. 8.9 is saved as 8, cut down rather than rounded to 9.
        enter(admin, "New value: many");
        assertTrue(shown(admin, "Could not find a valid number!"));
        enter(admin, "New value: 8.9");
        assertTrue(shown(admin, "Settings have been saved!"));
        assertTrue(shown(admin, "4: » Min password length (Currently: 8 |"));
        assertEquals(8, plugin().minLength);
        // Slot 16 holds FadeInLoginPrompt, which keeps its decimals in the plugin and in
        // config.yml.
        server.click(admin, 16);
        enter(admin, "2.5");
        assertEquals(2.5, plugin().fadeInLoginPrompt);
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(dataFolder(), "config.yml"));
        assertEquals(8, config.getInt("Options.MinPasswordLength"));
        assertEquals(2.5, config.getDouble("Options.FadeInLoginPrompt"));
    }

    @Test
    void messagesEditorSavesAndUsesTexts() {
        Player admin = admin();
        server.command(admin, "/sa settings");
        server.click(admin, 22);
        assertEquals("» Edit the messages", title(admin));
        server.click(admin, 10);
        assertEquals("» Edit message", title(admin));
        // A blank entry is refused, and the leading space of the next entry is dropped. The
        // newcomer's prompt uses the new name with no restart in between.
        enter(admin, " ");
        assertTrue(shown(admin, "Could not find a valid input!"));
        enter(admin, " §aMake a password");
        assertTrue(shown(admin, "10: » Inventory name » Create password (Currently: | 'Make a password' |"));
        Player newcomer = server.join("Newcomer");
        server.waitSeconds(1.5);
        assertEquals("Make a password", title(newcomer));

        // DIRT is refused and BOOK accepted. Both edits are then read back from messages.yml.
        server.click(admin, 31);
        enter(admin, "DIRT");
        assertTrue(shown(admin, "No valid material was found!"));
        enter(admin, "BOOK");
        assertTrue(shown(admin, "31: » Item » Security question one (Currently: | 'BOOK' |"));
        File messages = new File(dataFolder(), "messages.yml");
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(messages);
        assertEquals("§aMake a password", saved.getString("InventoryNames.CreatePassword"));
        assertEquals("BOOK", saved.getString("SecurityQuestions.Item.One"));

        server.click(admin, 40);
        assertEquals("» Settings", title(admin));
    }
}
