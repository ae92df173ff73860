package me.peldatia.saveauthy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the plugin in the stand-in server on a fresh folder and plays the players' part, as the
 * server's console would.
 */
abstract class StandInServerTest {

    @TempDir
    File folder;
    Server server;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder, null);
        server.start();
    }

    void restart() throws Exception {
        server.stop();
        start();
    }

    Main plugin() {
        return (Main) server.getPlugin();
    }

    File dataFolder() {
        return plugin().getDataFolder();
    }

    YamlConfiguration dataFile(Player p) {
        return YamlConfiguration.loadConfiguration(new File(dataFolder(), p.getUniqueId() + ".yml"));
    }

    /** The open inventory's title without colour codes, or null. */
    String title(Player p) {
        return p.getOpenInventory() == null ? null : Server.strip(p.getOpenInventory().getTitle());
    }

    /** Types the text into the open anvil, clicks its output and lets the next tick pass. */
    void enter(Player p, String text) {
        server.type(p, text);
        server.click(p, 2);
        server.tick();
    }

    boolean shown(Player p, String text) {
        return p.getShown().stream().anyMatch(line -> line.contains(text));
    }

    /** Joins a new player and goes through registration, with the question of slot 12. */
    Player register(String name, String password, String answer) {
        Player p = server.join(name);
        server.waitSeconds(plugin().fadeInCreatePasswordPrompt);
        enter(p, password);
        enter(p, password);
        server.click(p, 12);
        enter(p, answer);
        assertEquals(null, title(p));
        return p;
    }

    /** Joins a registered player and enters the password at the login prompt. */
    Player login(String name, String password) {
        Player p = server.join(name);
        server.waitSeconds(plugin().fadeInLoginPrompt);
        enter(p, password);
        return p;
    }
}
