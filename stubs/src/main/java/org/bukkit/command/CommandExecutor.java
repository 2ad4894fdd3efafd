// Stand-in of the Bukkit API's CommandExecutor; not the real API.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
