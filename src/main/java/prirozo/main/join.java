/*
 * When BungeeModus is on, replaces the join message with a private welcome that clears the chat
 * and shows the player's stats and coins. It then optionally attaches the scoreboard, sends the
 * player to the spawn through the "ji spawn" command, plays a sound and fills their hunger bar.
 * With BungeeModus off it does nothing.
 */
package prirozo.main;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class join implements Listener {

	private main pl;
	
	public join(main main) {
		this.pl=main;
	}
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
	

		File file2 = new File("plugins//PriroZo//config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file2);
		if(cfg.getBoolean("BungeeModus")==true){
			// A null join message stops the server from broadcasting the join to other players.
			e.setJoinMessage(null);
			// The 150 blank lines push earlier chat out of view before the welcome is shown.
			for(int x=0; x<150; x++) {
				p.sendMessage("");	
			}	
			p.sendMessage(main.Prefix+"§c§lWillkommen bei PriroZo!");
			p.sendMessage(main.Prefix+"§7========================");
			p.sendMessage(main.Prefix+"§cGespielte Spiele: §b"+stats.getPlayed(p.getUniqueId()));
			p.sendMessage(main.Prefix+"§cErledigte JumpAndRuns:§b "+stats.getReach(p.getUniqueId()));
			
			File file22= new File("plugins//PriroZo//points.yml");
		    YamlConfiguration coins = YamlConfiguration.loadConfiguration(file22);
			// Coins come from points.yml under "<uuid>.points"; a player with no entry is shown 0.
			p.sendMessage(main.Prefix+"§cDeine Coins: §b"+coins.getInt(p.getUniqueId()+".points"));
			p.sendMessage(main.Prefix+"§7========================");
			setScore(p);
			// The command runs as the player, so it follows that player's permissions and the
			// plugin's own command handling.
			Bukkit.dispatchCommand(p, "ji spawn");
			p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
			p.setFoodLevel(20);
			
		}
	}
	/**
	 * Reloads config.yml and attaches the scoreboard only when UseScoreboard is true.
	 */
	private void setScore(Player p) {
		File file2 = new File("plugins//PriroZo//config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file2);
		if(cfg.getBoolean("UseScoreboard")==true) {
			scoreboard.setScoreboard(p);
		}
		
	}
	
}
