package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in of Bukkit's JavaPlugin for the stand-in server in stubs/. As on a server, the plugin
 * has its description and data folder (plugins/NAME/ under the server folder) before its own
 * constructor body and field initialisers run, and its resources come from its class path.
 */
public abstract class JavaPlugin {

    private static PluginDescriptionFile loadingDescription;
    private static File loadingServerFolder;

    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final Map<String, Command> commands = new LinkedHashMap<>();
    private FileConfiguration config;

    protected JavaPlugin() {
        description = loadingDescription;
        dataFolder = new File(loadingServerFolder, "plugins" + File.separator + description.getName());
        for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
            Object aliases = entry.getValue().get("aliases");
            commands.put(entry.getKey(), new Command(entry.getKey(), (String) entry.getValue().get("usage"),
                    aliases instanceof List<?> list ? list.stream().map(String::valueOf).toList()
                            : aliases == null ? List.of() : List.of(aliases.toString())));
        }
    }

    /** Creates the main class that the description names, for a server in that folder. */
    public static synchronized JavaPlugin load(PluginDescriptionFile description, File serverFolder)
            throws ReflectiveOperationException {
        loadingDescription = description;
        loadingServerFolder = serverFolder;
        return (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public Collection<Command> getCommands() {
        return commands.values();
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads config.yml from the data folder, with the bundled one as its defaults. */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream bundled = getClass().getClassLoader().getResourceAsStream("config.yml");
        if (bundled != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(bundled, StandardCharsets.UTF_8)));
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) {
            saveResource("config.yml", false);
        }
    }

    /** Writes the bundled resource into the data folder; an existing file is kept unless replace. */
    public void saveResource(String name, boolean replace) {
        File target = new File(dataFolder, name);
        if (target.exists() && !replace) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalArgumentException("No bundled resource " + name);
            }
            target.getParentFile().mkdirs();
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
