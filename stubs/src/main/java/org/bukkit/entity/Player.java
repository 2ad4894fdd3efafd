// Stand-in of the Bukkit API's Player: a name typed on the stand-in server's console; not the
// real API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final Server server;
    private final String name;

    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return server.hasPermission(this, permission);
    }

    @Override
    public void sendMessage(String message) {
        server.out.println("to " + name + ": " + message);
    }

    public Location getLocation() {
        return new Location();
    }

    /**
     * This stub only prints name, sound and tick; location, volume and pitch are ignored, unlike
     * Bukkit.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.out.println(name + " hears " + sound + " at tick " + server.getScheduler().getTick());
    }
}
