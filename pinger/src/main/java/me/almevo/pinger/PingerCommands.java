/*
 * Toggles whether the sending player is on the shared in-memory mute list that the chat listener
 * checks before pinging anyone, then tells them the resulting state.
 */
package me.almevo.pinger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PingerCommands implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player) {
            Player p = (Player)sender;
            if(p.hasPermission("pinger.toggle")) {
                // Membership decides the direction: a listed name is removed, so pings come back
                // on, and an unlisted one is added, so pings are muted.
                if(Pinger.players.contains(p.getName()))
                {
                    Pinger.players.remove(p.getName());
                }
                else
                {
                    Pinger.players.add(p.getName());
                }
                // The state is read back from the list after the change, so the message shows what
                // the list now holds.
                p.sendMessage("Pings for you are now set to: " + (Pinger.players.contains(p.getName()) ? ChatColor.RED + "disabled" : ChatColor.GREEN + "enabled") + ChatColor.WHITE + ".");
                return true;
            }
            // Returning false makes Bukkit treat the command as failed and show its usage text.
            return false;
        }
        else
        {
            sender.sendMessage(ChatColor.RED + "Only players can toggle pinging.");
            return true;
        }
    }
}
