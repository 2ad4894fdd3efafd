// Stand-in of a Bukkit server, only what Pinger calls and the host's part of starting it: a console
// program that loads one plug-in jar and runs typed lines, not a Minecraft server. No player is an
// operator here.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final List<Player> players = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Map<String, Object>> permissions;
    /** "NAME PERMISSION" for each permission the console took from a player. */
    private final Set<String> denials = new HashSet<>();
    private final CommandSender console;
    private final JavaPlugin plugin;

    /** Loads the plug-in named by plugin.yml in the loader, with its data folder under root, and enables it. */
    public Server(ClassLoader loader, File root, PrintStream out) throws Exception {
        Bukkit.server = this;
        this.out = out;
        console = message -> out.println("to console: " + message);
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        declared.forEach((name, command) -> commands.put(name, new Command((String) command.get("usage"))));
        permissions = (Map<String, Map<String, Object>>) description.get("permissions");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        String name = (String) description.get("name");
        plugin.init(this, name + " v" + description.get("version"), new File(root, "plugins/" + name));
        plugin.onEnable();
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    /** The player whose name equals the text alone, else every player whose name contains it, ignoring case. */
    public List<Player> matchPlayer(String name) {
        List<Player> matched = new ArrayList<>();
        for (Player player : players) {
            if (player.getName().equalsIgnoreCase(name)) {
                return Collections.singletonList(player);
            }
            if (player.getName().toLowerCase().contains(name.toLowerCase())) {
                matched.add(player);
            }
        }
        return matched;
    }

    /** plugin.yml's default for the permission (true, false, op or not op), unless it was denied. */
    public boolean hasPermission(Player player, String permission) {
        Map<String, Object> declared = permissions.get(permission);
        String byDefault = declared == null ? "op" : String.valueOf(declared.get("default"));
        return !denials.contains(player.getName() + " " + permission)
                && (byDefault.equals("true") || byDefault.equals("not op"));
    }

    /** Runs one typed line: join NAME, deny NAME PERMISSION, /LABEL ARGS, or NAME: TEXT. */
    public void handle(String line) throws Exception {
        if (line.startsWith("join ")) {
            players.add(new Player(this, line.substring(5)));
        } else if (line.startsWith("deny ")) {
            denials.add(line.substring(5));
        } else if (line.startsWith("/")) {
            dispatch(console, line.substring(1));
        } else {
            for (Player player : players) {
                if (line.startsWith(player.getName() + ": ")) {
                    String text = line.substring(player.getName().length() + 2);
                    if (text.startsWith("/")) {
                        dispatch(player, text.substring(1));
                    } else {
                        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
                        pluginManager.callEvent(event);
                        out.println("<" + player.getName() + "> " + event.getMessage());
                    }
                    return;
                }
            }
            out.println("Not understood (no such player online?): " + line);
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /**
     * Usage: java -jar bukkit-stand-in.jar PLUGIN.jar, then one line a step on standard input. Ticks
     * run on the "Server thread", 20 a second; typed lines, and so chat, run off it.
     */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        Server server = new Server(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}), new File("."), out);
        new Timer("Server thread", true).scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                server.scheduler.tick();
            }
        }, 50, 50);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.handle(line);
        }
        while (!server.scheduler.isIdle()) {
            Thread.sleep(50);
        }
        server.plugin.onDisable();
    }
}
