package me.almevo.pinger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

public class Pinger extends JavaPlugin {
    public static Pinger pinger;
    public static Logger logger;
    /**
     * Names of players who have muted pings. It is held only in memory, so it starts empty on
     * every enable. It is synchronized because chat reads it off the main thread.
     */
    public static List<String> players = Collections.synchronizedList(new ArrayList<String>());

    public void onEnable() {
        // Set first because the listener and MainConfig read this static field.
        pinger = this;
        logger = this.getServer().getLogger();

        //Save default config
        saveDefaultConfig();
        this.reloadConfig();

        this.getServer().getPluginManager().registerEvents(new PingerEventListener(), this);

        PingerCommands pingerCommands = new PingerCommands();
        this.getCommand("toggleping").setExecutor(pingerCommands);

    }

    public void onDisable() {

    }
}
