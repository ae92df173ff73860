/*
 * Drives players through each path: registration with a security question, login after restart
 * with limited tries, a question picked after login, recovery by answer, a kick after wrong
 * answers, the lock-down while a prompt is open, and a quit mid-prompt. Prompts open after a
 * delay, so the tests advance the server clock before checking titles. Typed input may carry the
 * prompt label in front of the value.
 */
package me.peldatia.saveauthy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

/** Jobs 2 to 6: registration, login, recovery, the lock-down and a quit mid-prompt. */
class PlayerJobsTest extends StandInServerTest {

    @Test
    void newPlayerCreatesPasswordAndSecurityQuestion() {
        // The title is absent at 1.4 seconds and present at 1.5, which is the FadeInLoginPrompt
        // default.
        Player p = server.join("Alice");
        server.waitSeconds(1.4);
        assertNull(title(p));
        server.waitSeconds(0.1);
        assertEquals("» Create a password", title(p));

        // Each of these keeps the create prompt: blank after the label, 5 characters against a
        // minimum of 6, and a space inside.
        enter(p, "Create password: ");
        assertTrue(shown(p, "No valid password was found"));
        enter(p, "abc12");
        assertTrue(shown(p, "Password is too short! Please use at least 6 characters!"));
        enter(p, "with space");
        assertTrue(shown(p, "You cannot use spaces in your password!"));
        assertEquals("» Create a password", title(p));

        enter(p, "Create password: secret1");
        assertEquals("» Confirm your password", title(p));
        // A blank confirm is refused in place. A mismatch sends the player back to create, so
        // secret1 is entered twice more.
        enter(p, "");
        assertTrue(shown(p, "No valid password was found"));
        enter(p, "secret2");
        assertTrue(shown(p, "Passwords do not match!"));
        assertEquals("» Create a password", title(p));
        enter(p, "secret1");
        enter(p, "Confirm password: secret1");
        assertEquals("» Select a security question", title(p));
        ItemStack bow = new ItemStack(Material.BOW);
        ItemMeta meta = bow.getItemMeta();
        meta.setDisplayName("Alice's first bow");
        bow.setItemMeta(meta);
        p.getInventory().setItem(0, bow);
        server.click(p, 27);
        assertEquals("» Select a security question", title(p));

        // The picked question's text becomes the answer prompt's title. A blank answer is refused.
        server.click(p, 12);
        assertEquals("» In which city were you born?", title(p));
        enter(p, "Answer: ");
        assertTrue(shown(p, "Could not find an answer!"));
        enter(p, "Answer: Paris");
        assertTrue(shown(p, "title: Success! | Your password has been created"));
        assertFalse(plugin().registering.containsKey(p.getUniqueId()));

        // Salt, question and answer are all stored, the hash differs from the plain text, and
        // secret1 still verifies with the stored salt.
        YamlConfiguration data = dataFile(p);
        assertNotNull(data.getString("Salt"));
        assertNotEquals("secret1", data.getString("Password"));
        assertEquals("In which city were you born?", data.getString("SecurityQuestion"));
        assertNotEquals("Paris", data.getString("SecurityAnswer"));
        assertTrue(plugin().getPasswordManager().verifyUserPassword("secret1", data.getString("Password"), data.getString("Salt")));
    }

    @Test
    void registeredPlayerLogsInAfterRestart() throws Exception {
        server.quit(register("Bob", "secret1", "Paris"));
        restart();

        Player p = server.join("Bob");
        server.waitSeconds(1.5);
        assertEquals("» Enter your password", title(p));
        // Fails count down from 3. The right third entry closes the prompt, and moving is no
        // longer blocked.
        enter(p, "wrong1");
        assertTrue(shown(p, "Wrong password! You have 2 tries left!"));
        enter(p, "Password: wrong2");
        assertTrue(shown(p, "Wrong password! You have 1 try left!"));
        enter(p, "Password: secret1");
        assertTrue(shown(p, "title: Welcome back! | You have been logged in"));
        assertNull(title(p));
        assertFalse(server.move(p));
    }

    @Test
    void playerWithoutQuestionPicksOneAfterLogin() {
        Player p = server.join("Cid");
        server.waitSeconds(1.5);
        // Cid picks a question at slot 10 but quits without answering.
        enter(p, "secret1");
        enter(p, "secret1");
        server.click(p, 10);
        server.quit(p);

        p = login("Cid", "secret1");
        // The question menu and its notice open 2 seconds after login returns, not at 1.9.
        server.waitSeconds(1.9);
        assertNull(title(p));
        server.waitSeconds(0.1);
        assertTrue(shown(p, "Since you have not set a security question yet"));
        assertEquals("» Select a security question", title(p));
    }

    /**
     * Three wrong passwords reach the default limit. The stored question then opens 1.5 seconds
     * later as an answer prompt, and the player is returned at that prompt.
     */
    private Player failLogin(String name) {
        server.quit(register(name, "secret1", "Paris"));
        Player p = server.join(name);
        server.waitSeconds(1.5);
        for (int i = 0; i < 3; i++) {
            enter(p, "wrong");
        }
        assertTrue(shown(p, "Did you forget your password?"));
        server.waitSeconds(1.5);
        assertEquals("» In which city were you born?", title(p));
        return p;
    }

    @Test
    void rightAnswerLeadsToNewPassword() {
        Player p = failLogin("Dan");
        // A right answer clears the stored password at once. Recovery then shows its own create,
        // confirm and question titles.
        enter(p, "Answer: Paris");
        assertTrue(shown(p, "Security question has been answered correctly!"));
        assertNull(dataFile(p).getString("Password"));
        server.waitSeconds(1);
        assertEquals("» Create a new password", title(p));
        enter(p, "newpass1");
        assertEquals("» Confirm your new password", title(p));
        enter(p, "newpass1");
        assertEquals("» Select a new security question", title(p));
        server.click(p, 16);
        enter(p, "Pizza");
        // Logging in with newpass1 afterwards shows the recovered hash replaced the old one.
        assertTrue(shown(p, "title: Success! | Your password has been recovered"));
        server.quit(p);

        p = login("Dan", "newpass1");
        assertTrue(shown(p, "You have been logged in"));
    }

    @Test
    void lastWrongAnswerKicks() {
        Player p = failLogin("Eve");
        // The player stays online through two wrong answers. The third kicks them and removes them
        // from loggingIn.
        enter(p, "London");
        assertTrue(shown(p, "Wrong answer! You have 2 tries left!"));
        enter(p, "Berlin");
        assertTrue(shown(p, "Wrong answer! You have 1 try left!"));
        assertTrue(p.isOnline());
        enter(p, "Rome");
        assertTrue(shown(p, "kicked: You answered the security question wrong too many times!"));
        assertFalse(p.isOnline());
        assertFalse(plugin().loggingIn.containsKey(p.getUniqueId()));
    }

    @Test
    void pendingPromptLocksPlayerDown() {
        Player p = server.join("Fay");
        server.waitSeconds(1.5);
        // During a prompt each server check returns true, meaning the action was blocked, and /sa
        // gives no permission reply.
        assertTrue(server.damage(p));
        assertTrue(server.move(p));
        assertTrue(server.pickup(p));
        assertTrue(server.breakBlock(p));
        assertTrue(server.chat(p, "hi"));
        server.command(p, "/sa");
        assertFalse(shown(p, "You don't have permissions!"));

        enter(p, "secret1");
        enter(p, "secret1");
        // The closed question menu is back after one tick.
        p.closeInventory();
        server.tick();
        assertEquals("» Select a security question", title(p));
        assertTrue(server.click(p, 0));
        server.click(p, 10);
        enter(p, "Rex");

        // After the answer each check returns false, and /sa reaches the permission check.
        assertFalse(server.damage(p));
        assertFalse(server.move(p));
        assertFalse(server.pickup(p));
        assertFalse(server.breakBlock(p));
        assertFalse(server.chat(p, "hi"));
        server.command(p, "/sa");
        assertTrue(shown(p, "You don't have permissions!"));
    }

    @Test
    void quitMidPromptStartsAfresh() {
        Player p = server.join("Gus");
        server.waitSeconds(1.5);
        enter(p, "secret1");
        assertEquals("» Confirm your password", title(p));
        // Quitting at confirm empties registering and the password cache, so the rejoin starts at
        // create and is held in place again.
        server.quit(p);
        assertFalse(plugin().registering.containsKey(p.getUniqueId()));
        assertFalse(plugin().getGuiManager().passwordCache.containsKey(p.getUniqueId()));

        p = server.join("Gus");
        server.waitSeconds(1.5);
        assertEquals("» Create a password", title(p));
        assertTrue(server.move(p));
    }
}
