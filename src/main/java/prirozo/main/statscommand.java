package prirozo.main;

import java.io.File;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class statscommand implements CommandExecutor{

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// The command name is checked here, so this executor does nothing for other commands.
		if(cmd.getName().equalsIgnoreCase("stats")){
			if(!(sender instanceof Player)) {
				sender.sendMessage(main.Prefix + "§cDiesen Befehl können nur Spieler ausführen!");
				return true;
			}
			Player p = (Player) sender;
			p.playSound(p.getLocation(), Sound.HORSE_DEATH, 1, 1);
			p.sendMessage("§7=-=-=-=-=-=-=-=-=-= §cPriroZo Stats §7=-=-=-=-=-=-=-=-=-=");
			p.sendMessage("§7Spielername: §c" + p.getName());
			p.sendMessage("§7Gespielte Spiele: §c" + stats.getPlayed(p.getUniqueId()));
			p.sendMessage("§7Erreichte Ziele: §c" + stats.getReach(p.getUniqueId()));
			File file2 = new File("plugins//PriroZo//points.yml");
			// Coins come from the points file the shop writes to, reloaded on each call. A player
			// with no entry shows 0.
			YamlConfiguration coins = YamlConfiguration.loadConfiguration(file2);
			p.sendMessage("§7Deine Coins: §c" + coins.getInt(p.getUniqueId() + ".points"));
			p.sendMessage("§7=-=-=-=-=-=-=-=-=-= §cPriroZo Stats §7=-=-=-=-=-=-=-=-=-=");
			
		}
		// Bukkit treats false as a failed command and also sends the usage message, even after the
		// stats were shown.
		return false;
	}

}
