package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The stand-in server in stubs/: no Minecraft server, only its part for this plugin. It loads the
 * plugin that plugin.yml on the class path names, enables it, lets players join, act and quit,
 * fires the events a server would, and ticks its scheduler. Its console reads one action a line
 * (see README.md); tests drive the same methods directly.
 */
public class Server {

    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[console] " + strip(message));
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };
    private JavaPlugin plugin;

    /** out may be null for a silent server. */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }

    public static String strip(String text) {
        return text.replaceAll("§.", "");
    }

    public void print(String line) {
        if (out != null) {
            out.println(line);
        }
    }

    /** Loads and enables the plugin; its folder is plugins/NAME/ in the server folder. */
    public void start() throws IOException, ReflectiveOperationException {
        Bukkit.setServer(this);
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            plugin = JavaPlugin.load(new PluginDescriptionFile(in), folder);
        }
        plugin.onEnable();
        print("Enabled " + plugin.getDescription().getName() + " " + plugin.getDescription().getVersion());
    }

    public void stop() {
        plugin.onDisable();
        print("Disabled " + plugin.getDescription().getName());
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandSender getConsole() {
        return console;
    }

    public void tick() {
        scheduler.tick();
    }

    public void waitSeconds(double seconds) {
        for (long i = Math.round(seconds * 20); i > 0; i--) {
            tick();
        }
    }

    /** Everyone who has joined or been named, online or not; names ignore case. */
    public Player player(String name) {
        return players.computeIfAbsent(name.toLowerCase(), key -> new Player(this, name));
    }

    public Player getPlayer(String name) {
        Player player = players.get(name.toLowerCase());
        return player != null && player.isOnline() ? player : null;
    }

    public List<Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).toList();
    }

    public Player join(String name) {
        Player player = player(name);
        if (!player.isOnline()) {
            player.setOnline(true);
            print("[" + player.getName() + "] joins");
            pluginManager.callEvent(new PlayerJoinEvent(player));
        }
        return player;
    }

    public void quit(Player player) {
        if (player.isOnline()) {
            pluginManager.callEvent(new PlayerQuitEvent(player));
            player.setOnline(false);
            print("[" + player.getName() + "] left");
        }
    }

    /** A player's command fires the preprocess event first; a cancelled command does not run. */
    public void command(CommandSender sender, String line) {
        if (sender instanceof Player player && outcome(player, line, new PlayerCommandPreprocessEvent(player))) {
            return;
        }
        String[] words = line.replaceFirst("^/", "").trim().split(" +");
        Command command = findCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** The completions for the last word of the line. */
    public List<String> tabComplete(Player player, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ", -1);
        Command command = findCommand(words[0]);
        return command == null ? List.of() : command.tabComplete(player, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private Command findCommand(String label) {
        for (Command command : plugin.getCommands()) {
            if (command.getName().equalsIgnoreCase(label) || command.getAliases().stream().anyMatch(label::equalsIgnoreCase)) {
                return command;
            }
        }
        return null;
    }

    /** Sets the whole text field of the player's open anvil. */
    public void type(Player player, String text) {
        Inventory open = player.getOpenInventory() == null ? null : player.getOpenInventory().getTopInventory();
        if (open == null || !open.isAnvil()) {
            throw new IllegalStateException(player.getName() + " has no anvil open");
        }
        open.setText(text);
    }

    /**
     * Clicks a slot of the player's open inventory, or past its last slot one of the player's own
     * inventory, counted on from there; true when the click was cancelled.
     */
    public boolean click(Player player, int slot) {
        if (player.getOpenInventory() == null) {
            throw new IllegalStateException(player.getName() + " has no inventory open");
        }
        Inventory top = player.getOpenInventory().getTopInventory();
        InventoryClickEvent event = slot < top.getSize()
                ? new InventoryClickEvent(player, top, top, slot)
                : new InventoryClickEvent(player, top, player.getInventory(), slot - top.getSize());
        return outcome(player, "click " + slot, event);
    }

    /** Puts an item of that type in the first empty slot of the player's own inventory. */
    public void give(Player player, Material type) {
        player.getInventory().setItem(player.getInventory().firstEmpty(), new ItemStack(type));
    }

    /** Unless cancelled, everyone online reads the message. */
    public boolean chat(Player player, String message) {
        boolean cancelled = outcome(player, "chat", new AsyncPlayerChatEvent(player));
        if (!cancelled) {
            getOnlinePlayers().forEach(reader -> reader.sendMessage("<" + player.getName() + "> " + message));
        }
        return cancelled;
    }

    public boolean move(Player player) {
        return outcome(player, "move", new PlayerMoveEvent(player));
    }

    public boolean damage(Player player) {
        return outcome(player, "damage", new EntityDamageEvent(player));
    }

    public boolean pickup(Player player) {
        return outcome(player, "pickup", new EntityPickupItemEvent(player));
    }

    public boolean breakBlock(Player player) {
        return outcome(player, "break", new BlockBreakEvent(player));
    }

    /** Fires the event, prints whether it was cancelled and returns that. */
    private boolean outcome(Player player, String action, Event event) {
        boolean cancelled = pluginManager.callEvent(event).isCancelled();
        print("[" + player.getName() + "] " + action + ": " + (cancelled ? "cancelled" : "allowed"));
        return cancelled;
    }

    private Player online(String name) {
        Player player = getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    /** Runs one console line; returns how many ticks to go on before the next line is read. */
    public long handle(String line) {
        String[] words = line.split(" ", 3);
        String rest = words.length > 2 ? words[2] : "";
        switch (words[0]) {
            case "join" -> join(words[1]);
            case "quit" -> quit(online(words[1]));
            case "op" -> player(words[1]).setOp(true);
            case "perm" -> player(words[1]).addPermission(rest);
            case "cmd" -> command(online(words[1]), rest);
            case "console" -> command(console, line.substring("console ".length()));
            case "tab" -> print("[" + words[1] + "] completions: " + String.join(" ", tabComplete(online(words[1]), rest)));
            case "type" -> type(online(words[1]), rest);
            case "click" -> click(online(words[1]), Integer.parseInt(rest));
            case "give" -> give(online(words[1]), Material.valueOf(rest));
            case "close" -> online(words[1]).closeInventory();
            case "chat" -> chat(online(words[1]), rest);
            case "move" -> move(online(words[1]));
            case "damage" -> damage(online(words[1]));
            case "pickup" -> pickup(online(words[1]));
            case "break" -> breakBlock(online(words[1]));
            case "wait" -> {
                return Math.round(Double.parseDouble(words[1]) * 20);
            }
            case "" -> {
            }
            default -> print("Unknown action: " + line);
        }
        return 0;
    }

    /**
     * The console: server folder as the argument, else the working directory. 20 ticks a second,
     * at most one line a tick, so what a line sets off has run before the next line is read.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args.length > 0 ? args[0] : "."), System.out);
        server.start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        long readAt = 0;
        while (true) {
            String line = server.scheduler.getCurrentTick() >= readAt ? lines.poll() : null;
            if (line != null) {
                if (line.trim().equals("stop")) {
                    server.stop();
                    return;
                }
                try {
                    readAt = server.scheduler.getCurrentTick() + server.handle(line);
                } catch (RuntimeException e) {
                    server.print("Error: " + e);
                }
            }
            try {
                server.tick();
            } catch (RuntimeException e) {
                server.print("Error: " + e);
            }
            Thread.sleep(50);
        }
    }
}
