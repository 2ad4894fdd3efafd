// Stand-in of the Bukkit API's JavaPlugin, only what Pinger calls; not the real API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private Server server;
    private String fullName;
    private File dataFolder;
    private FileConfiguration config;

    /** Called by the server that loads the plug-in, before onEnable. */
    public void init(Server server, String fullName, File dataFolder) {
        this.server = server;
        this.fullName = fullName;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public Command getCommand(String name) {
        return server.getCommand(name);
    }

    /** Copies config.yml out of the jar into the data folder, unless one is there already. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                dataFolder.mkdirs();
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void reloadConfig() {
        try (InputStream in = new FileInputStream(new File(dataFolder, "config.yml"));
                InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            config = new FileConfiguration(new Yaml().<Map<String, Object>>load(in), new Yaml().load(defaults));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Shown as the plug-in's name and version, e.g. "Pinger v1.0". */
    @Override
    public String toString() {
        return fullName;
    }
}
