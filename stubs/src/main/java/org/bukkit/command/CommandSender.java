// Stand-in of the Bukkit API's CommandSender, only what Pinger calls; not the real API.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
