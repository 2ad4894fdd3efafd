/*
 * Turns the "name-color" setting into a chat colour: a constant's name in any case, "random" for
 * any constant, otherwise gold.
 */
package me.almevo.pinger.config;

import java.util.Random;

import me.almevo.pinger.Pinger;

import org.bukkit.ChatColor;

public class MainConfig {

    public static ChatColor getNameColor()  {
        String s = Pinger.pinger.getConfig().getString("name-color");
        if(!s.isEmpty()) {
            try {
                s = s.toUpperCase();
                return ChatColor.valueOf(s);
            } catch (Exception e) {
                // "random" is not a constant, so it only gets here after valueOf fails; other bad
                // names are logged and fall through to gold.
                if(s.equalsIgnoreCase("random")) {
                    Random random = new Random();
                    return ChatColor.values()[random.nextInt(ChatColor.values().length)];
                }
                Pinger.logger.severe(Pinger.pinger + " The color " + s + " is invalid and not supported. Using default color.");
            }
        }
        return ChatColor.GOLD;
    }

}
