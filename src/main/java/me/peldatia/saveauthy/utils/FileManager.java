package me.peldatia.saveauthy.utils;

import java.io.File;
import java.io.IOException;

import me.peldatia.saveauthy.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Handles messages.yml and the per-player data files. Each player has one file in the plugin
 * folder, named after the player's UUID, holding the password hash, salt, security question and
 * the hash of the answer.
 */
public class FileManager {

    private final Main plugin;

    public FileManager(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Writes the bundled messages.yml when none exists yet, then loads it again. Main read the file
     * when it was constructed, which can be before it existed.
     */
    public void check4MessagesFile() {
        if (!plugin.messages.exists()) {
            plugin.saveResource("messages.yml", false);
        }
        plugin.messagesCfg = YamlConfiguration.loadConfiguration(plugin.messages);
    }

    // The data file of a player, whether it exists or not
    File getDataFile(Player p) {
        return new File(plugin.getDataFolder(), p.getUniqueId() + ".yml");
    }

    // Reads a key from the data file; null if the file or the key is missing
    String getData(Player p, String key) {
        File file = getDataFile(p);

        if (!file.exists()) {
            return null;
        }
        return YamlConfiguration.loadConfiguration(file).getString(key);
    }

    // Writes a key to the data file; null removes the key
    void setData(Player p, String key, String value) {
        File file = getDataFile(p);
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        cfg.set(key, value);
        saveCustomFile(file, cfg);
    }

    /**
     * Creates an empty data file, and the plugin folder if needed. An existing file is left as it
     * is.
     */
    public void createDataFile(Player p) {
        File file = getDataFile(p);

        if (!file.exists()) {
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean hasDataFile(Player p) {
        return getDataFile(p).exists();
    }

    /**
     * Deletes the data file, so the player has no password, salt, security question or answer left.
     */
    public void reset(Player p) {
        File file = getDataFile(p);

        if (file.exists()) {
            file.delete();
        }
    }

    public void saveCustomFile(File file, FileConfiguration cfg) {
        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
