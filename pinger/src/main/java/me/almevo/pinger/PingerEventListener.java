/*
 * Scans chat from players holding the ping permission for whitespace-separated words that start
 * with "@" and looks each one up among online players. For a single match who has not muted pings,
 * it queues three chime sounds for that player and rewrites the word in the message to the
 * coloured full name. The mute list is the one the toggle command changes, and the colour comes
 * from the config reader. An ambiguous match or a muted target sends the speaker a red notice
 * instead.
 */
package me.almevo.pinger;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.almevo.pinger.config.MainConfig;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PingerEventListener implements Listener {

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();

        if(player.hasPermission("pinger.ping"))
        {
            String message = event.getMessage();
            // Splitting on runs of whitespace yields the words; leading whitespace gives an empty
            // first element, which the length check below skips.
            List<String> msgArgs = Arrays.asList(message.split("\\s+"));

            for(String s : msgArgs) {
                // A bare "@" is skipped, while "@al" becomes the lookup name "al".
                if(s.length() >= 2 && s.startsWith("@")) {
                    String name = s.substring(1);
                    // A partial name can match several online players; that case is treated as
                    // ambiguous and nobody is pinged.
                    final List<Player> matchedPlayers = Bukkit.matchPlayer(name);

                    if(matchedPlayers.size() > 1) {
                        player.sendMessage(ChatColor.RED + "There are multiple players that match the name you specified.");
                    }
                    else if(matchedPlayers.size() == 0) {
                        //no one
                    }
                    else {
                        final Player p = matchedPlayers.get(0);
                        if(p == null) {
                            //no one
                        }
                        else if(Pinger.players.contains(p.getName())) {
                            player.sendMessage(ChatColor.RED + p.getName() + " currently has pings muted.");
                        }
                        else {
                            // The chat event is asynchronous, so the sounds are queued on the main
                            // thread; delays of 10, 20 and 30 ticks give three chimes half a
                            // second apart at 20 ticks per second.
                            Bukkit.getScheduler().scheduleSyncDelayedTask(Pinger.pinger, new Runnable() {
                                @Override
                                public void run() {
                                    p.playSound(p.getLocation(), Sound.NOTE_PLING, 1, 1);
                                }
                            }, 10L);
                            Bukkit.getScheduler().scheduleSyncDelayedTask(Pinger.pinger, new Runnable() {
                                @Override
                                public void run() {
                                    p.playSound(p.getLocation(), Sound.NOTE_PLING, 1, 1);
                                }
                            }, 20L);
                            Bukkit.getScheduler().scheduleSyncDelayedTask(Pinger.pinger, new Runnable() {
                                @Override
                                public void run() {
                                    p.playSound(p.getLocation(), Sound.NOTE_PLING, 1, 1);
                                }
                            }, 30L);

                            // Every occurrence of the token as a whole word is replaced with the
                            // full matched name, then the colour is reset to white. The message
                            // builds up across tokens.
                            message = message.replaceAll("(?<!\\S)" + Pattern.quote(s) + "(?!\\S)", Matcher.quoteReplacement(MainConfig.getNameColor() + "@" + p.getName() + ChatColor.WHITE));
                            // The event is updated after each replacement, so "hi @al" reaches
                            // chat as "hi ", the colour, "@", the full name and white.
                            event.setMessage(message);
                        }

                    }
                }
            }
        }


    }
}
