/*
 * Bukkit plugin entry point that builds its six managers and the per-player status maps when the
 * object is constructed, each manager getting this instance. When enabled, it loads the main
 * config, sets up the messages file and texts, copies option values into public fields, and then
 * registers the listeners and the saveauthy command. Other classes reach shared state through the
 * getters and public fields of this instance. The public maps, keyed by player UUID, are open to
 * any class holding the plugin. The messages configuration is loaded when the object is
 * constructed, before onEnable runs.
 */
package me.peldatia.saveauthy;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import me.peldatia.saveauthy.commands.SaCommand;
import me.peldatia.saveauthy.commands.tabcompleter.TabCompletions;
import me.peldatia.saveauthy.listeners.BlockBreakListener;
import me.peldatia.saveauthy.listeners.ChatListener;
import me.peldatia.saveauthy.listeners.CommandPreProcessListener;
import me.peldatia.saveauthy.listeners.DropItemListener;
import me.peldatia.saveauthy.listeners.InvulnerableListener;
import me.peldatia.saveauthy.listeners.JoinListener;
import me.peldatia.saveauthy.listeners.MessageSettingsListener;
import me.peldatia.saveauthy.listeners.MoveListener;
import me.peldatia.saveauthy.listeners.PickUpItemListener;
import me.peldatia.saveauthy.listeners.QuitListener;
import me.peldatia.saveauthy.listeners.SelectSecurityQuestionListener;
import me.peldatia.saveauthy.listeners.SettingsListener;
import me.peldatia.saveauthy.protectedgui.ProtectedGuiListener;
import me.peldatia.saveauthy.utils.FileManager;
import me.peldatia.saveauthy.utils.GuiManager;
import me.peldatia.saveauthy.utils.PasswordManager;
import me.peldatia.saveauthy.utils.SecurityQuestionManager;
import me.peldatia.saveauthy.utils.StringManager;
import me.peldatia.saveauthy.utils.UtilsManager;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {


    // Constants
    public static final String PRE = "§f§l» §r";
    /**
     * Every player-facing message starts with PREFIX; the three constants below build on it when
     * the class is initialized.
     */
    public static final String PREFIX = "§3SaveAuthy §f§l» §r";
    public static final String NOPERM = PREFIX + "§cYou don't have permissions!";
    public static final String MUCHARGS = PREFIX + "§cToo many arguments!";
    public static final String FEWARGS = PREFIX + "§cToo few arguments!";

    // Managers
    private final FileManager fm = new FileManager(this);
    /**
     * Each manager is created once per plugin instance and holds a reference back to it.
     */
    private final UtilsManager um = new UtilsManager(this);
    private final GuiManager gm = new GuiManager(this);
    private final PasswordManager pwm = new PasswordManager(this);
    private final SecurityQuestionManager sqm = new SecurityQuestionManager(this);
    private final StringManager sm = new StringManager(this);
    // Variables
    public int maxAllowedFails;
    /**
     * These stay 0 until initializeVariables runs in onEnable; a key missing from the config
     * yields its default value or 0.
     */
    public int maxAllowedSecurityFails;
    public int minLength;
    public double fadeInCreatePasswordPrompt;
    public double fadeInLoginPrompt;
    // Loading
    public HashMap<UUID, Boolean> registering = new HashMap<>();
    /**
     * Keyed by player UUID and public, so any class holding the plugin can read or change them.
     */
    public HashMap<UUID, Boolean> loggingIn = new HashMap<>();
    // Messages.yml
    public File messages = new File(getDataFolder() + File.separator + "messages.yml");
    public FileConfiguration messagesCfg = YamlConfiguration.loadConfiguration(messages);


    @Override
    public void onDisable() {

    }

    @Override
    public void onEnable() {
        // Order matters: the config must be on disk and loaded before initializeVariables reads
        // options, the messages file must exist before messages are initialized, and listeners and
        // the command come last so they see initialized values.
        loadConfig();
        fm.check4MessagesFile();
        sm.initializeMessages();
        initializeVariables();
        registerEvents();
        registerCommands();
    }

    private void registerEvents() {
        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new JoinListener(this), this);
        pm.registerEvents(new ProtectedGuiListener(this), this);
        pm.registerEvents(new SelectSecurityQuestionListener(this), this);
        pm.registerEvents(new QuitListener(this), this);
        pm.registerEvents(new SettingsListener(this), this);
        pm.registerEvents(new MessageSettingsListener(this), this);
        // Secure player
        pm.registerEvents(new InvulnerableListener(this), this);
        pm.registerEvents(new MoveListener(this), this);
        pm.registerEvents(new DropItemListener(this), this);
        pm.registerEvents(new PickUpItemListener(this), this);
        pm.registerEvents(new BlockBreakListener(this), this);
        pm.registerEvents(new ChatListener(this), this);
        pm.registerEvents(new CommandPreProcessListener(this), this);
    }

    private void registerCommands() {
        // The command must be declared in the plugin descriptor, otherwise getCommand returns null
        // and this line throws.
        getCommand("saveauthy").setExecutor(new SaCommand(this));
        getCommand("saveauthy").setTabCompleter(new TabCompletions());
    }

    private void loadConfig() {
        // saveDefaultConfig writes the bundled config only if none exists, then the file is
        // re-read, and copyDefaults with saveConfig writes back any default keys missing from an
        // existing file.
        saveDefaultConfig();
        reloadConfig();
        getConfig().options().copyDefaults(true);
        saveConfig();
    }

    /**
     * Public so the option fields can be refreshed from the config again after it has been loaded.
     */
    public void initializeVariables() {
        maxAllowedFails = getConfig().getInt("Options.MaxAllowedLoginFails");
        maxAllowedSecurityFails = getConfig().getInt("Options.MaxAllowedSecurityQuestionFails");
        minLength = getConfig().getInt("Options.MinPasswordLength");
        fadeInCreatePasswordPrompt = getConfig().getDouble("Options.FadeInPasswordCreationPrompt");
        fadeInLoginPrompt = getConfig().getDouble("Options.FadeInLoginPrompt");
    }

    public FileManager getFileManager() {
        return fm;
    }

    public UtilsManager getUtilsManager() {
        return um;
    }

    public GuiManager getGuiManager() {
        return gm;
    }

    public PasswordManager getPasswordManager() {
        return pwm;
    }

    public SecurityQuestionManager getSecurityQuestionManager() {
        return sqm;
    }

    public StringManager getStringManager() {
        return sm;
    }

}
