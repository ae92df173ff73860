package me.peldatia.saveauthy.utils;

import java.io.File;

import me.peldatia.saveauthy.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Keeps the chosen security question and the hash of its answer in the player's data file. The
 * answer is hashed with the player's saved password salt.
 */
public class SecurityQuestionManager {

    // Keys in the player's data file
    private static final String QUESTION_KEY = "SecurityQuestion";
    private static final String ANSWER_KEY = "SecurityAnswer";

    private final Main plugin;

    public SecurityQuestionManager(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Stores the question and removes any earlier answer, since that answer belonged to an earlier
     * question.
     */
    public void setSecurityQuestion(Player p, String question) {
        File file = plugin.getFileManager().getDataFile(p);
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        cfg.set(QUESTION_KEY, question);
        cfg.set(ANSWER_KEY, null);
        plugin.getFileManager().saveCustomFile(file, cfg);
    }

    public String getSecurityQuestion(Player p) {
        return plugin.getFileManager().getData(p, QUESTION_KEY);
    }

    public void setSecurityAnswer(Player p, String hash) {
        plugin.getFileManager().setData(p, ANSWER_KEY, hash);
    }

    public String getSecurityAnswer(Player p) {
        return plugin.getFileManager().getData(p, ANSWER_KEY);
    }

    /**
     * True only once both a question and an answer are stored, so a player who picked a question
     * but never answered it is asked again.
     */
    public boolean hasSecurityQuestion(Player p) {
        return getSecurityQuestion(p) != null && getSecurityAnswer(p) != null;
    }

}
