package me.almevo.pinger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Toggles whether the sending player gets pinged. A name in Pinger.players means that player has
 * pings muted.
 */
public class PingerCommands implements CommandExecutor {


    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {




        if (sender instanceof Player) {

            Player p = (Player) sender;

            if (p.hasPermission("pinger.toggle")) {

                if (Pinger.players.contains(p.getName())) {
                    Pinger.players.remove(p.getName());
                } else {
                    Pinger.players.add(p.getName());
                }
                // This reads the list after the toggle, so a name still present means pings are now
                // disabled.
                p.sendMessage("Pings for you are now set to: " + ((Pinger.players.contains(p.getName())) ? ChatColor.RED + "disabled" : ChatColor.GREEN + "enabled") + ChatColor.WHITE + ".");
                return true;

            } else {
                // Returning false makes Bukkit show the command's usage to a player without the
                // permission.
                return false;
            }

        } else {
            // The console has no name to toggle in the list.
            sender.sendMessage(ChatColor.RED + "Only players can toggle pinging.");
            return true;
        }
    }
}
