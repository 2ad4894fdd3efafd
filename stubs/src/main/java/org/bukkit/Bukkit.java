// Stand-in of the Bukkit API's Bukkit class, only what Pinger calls; not the real API.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    public static List<Player> matchPlayer(String name) {
        return server.matchPlayer(name);
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }
}
