package me.almevo.pinger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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


        if (player.hasPermission("pinger.ping")) {

            String message = event.getMessage();   // this is the message that the player sent in chat.

            List<String> msgArgs = Arrays.asList(message.split("\\s+"));   // this splits the chat message into a list of arguments.

            HashMap<Integer, String> suffixes = new HashMap<>();
            String reconstructed = "";

            for (int i = 0; i < msgArgs.size(); i++) {

                String s = msgArgs.get(i);

                // A lone "@" falls here and is never looked up.
                if (s.length() < 2) {   // too short to be a name, keep the word as it is.

                    reconstructed += s + " ";

                } else {   // the word is a potential name, check if it starts with "@".

                    if (s.startsWith("@")) {

                        // this is a potential name

                        String name = s.substring(1);  // cuts "@" off of the name.

                        String suffix = null;  // trailing characters cut off the name, re-added only when the ping goes through

                        // check if there are random characters at the end of the message:

                        if (!(Character.isLetter(s.charAt(s.length() - 1))) && !(Character.isDigit(s.charAt(s.length() - 1)))) {
                            // walk back from the end until a letter or digit is found, the rest is cut off the name


                            int end = s.length();

                            int start;

                            // Start never drops below 2, so the name keeps at least one character.
                            // For "@Bob!.", start stops at 3, giving suffix "!." and name "Bob".
                            for (start = end - 1; start >= 2 && !Character.isLetter(s.charAt(start)) && !Character.isDigit(s.charAt(start)); start--) {
                            }

                            suffix = s.substring(start + 1, end);

                            // Start indexes s, which still has the "@", so cutting name at start
                            // keeps the character at s[start].
                            name = name.substring(0, start);
                        }

                        List<Player> matchedPlayers = Bukkit.matchPlayer(name);
                        if (matchedPlayers.size() > 1) {
                            // multiple player names match the name that was given.
                            // ask the sender to be more specific
                            player.sendMessage(ChatColor.RED + "There are multiple players that match the name you specified.");
                            reconstructed += s + " ";

                        } else if (matchedPlayers.size() == 0) {
                            // no player names match.
                            reconstructed += s + " ";
                        } else {


                            // matches perfectly with one player!
                            // play pling sound thrice!

                            Player p = matchedPlayers.get(0);
                            if (p != null) {


                                // Muted players are left as plain text, and the sender is told
                                // about it.
                                if (!Pinger.players.contains(p.getName())) {

                                    // The chat event runs off the main thread, so the sounds are
                                    // scheduled as sync tasks. They play at 10, 20 and 30 ticks,
                                    // about half a second apart.
                                    Bukkit.getScheduler().scheduleSyncDelayedTask(Pinger.pinger, new Runnable() {
                                        @Override
                                        public void run() {
                                            p.playSound(p.getLocation(), Sound.NOTE_PLING, 1.0f, 1.0f);
                                        }
                                    }, 10L);

                                    Bukkit.getScheduler().scheduleSyncDelayedTask(Pinger.pinger, new Runnable() {
                                        @Override
                                        public void run() {
                                            p.playSound(p.getLocation(), Sound.NOTE_PLING, 1.0f, 1.0f);
                                        }
                                    }, 20L);

                                    Bukkit.getScheduler().scheduleSyncDelayedTask(Pinger.pinger, new Runnable() {
                                        @Override
                                        public void run() {
                                            p.playSound(p.getLocation(), Sound.NOTE_PLING, 1.0f, 1.0f);
                                        }
                                    }, 30L);

                                    // The coloured name holds no whitespace, so it stays one word
                                    // when split again below.
                                    reconstructed += MainConfig.getNameColor() + "@" + p.getName() + ChatColor.WHITE + " ";   // add name of player in list

                                    if (suffix != null) {
                                        // The key is the word index. It matches the index in
                                        // reconstructedArgs because every word was appended as
                                        // exactly one token.
                                        suffixes.put(i, suffix);
                                    }
                                } else {
                                    player.sendMessage(ChatColor.RED + p.getName() + " currently has pings muted.");
                                    reconstructed += s + " ";
                                }

                            } else {
                                reconstructed += s + " ";
                            }

                        }
                    } else {

                        // does not start with "@", is not a name.
                        reconstructed += s + " ";

                    }

                }
            }

            // Arrays.asList gives a fixed-size list: set works, but add or remove would throw.
            List<String> reconstructedArgs = Arrays.asList(reconstructed.split("\\s+"));

            String postReconstructed = "";

            for (Map.Entry<Integer, String> entry : suffixes.entrySet()) {

                // adds the cut-off characters (ex. "!.") back to the end of the name.
                reconstructedArgs.set(entry.getKey(), reconstructedArgs.get(entry.getKey()) + entry.getValue());
            }

            for (String s : reconstructedArgs) {

                postReconstructed += s + " ";

            }

            // Trim drops the trailing space added after every word.
            event.setMessage(postReconstructed.trim()); // sets the message to the reconstructed message.

        }

    }
}
