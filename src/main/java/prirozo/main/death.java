/*
 * On respawn, sends the player back to the location of their active checkpoint, or to their
 * sign.arenaStart location when none is active. Death messages are hidden in Bungee mode or for
 * players in sign.ingame.
 */
package prirozo.main;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class death implements Listener {
	
	
	
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		Player p = e.getPlayer();
		
		p.sendMessage(main.Prefix + "§cDu hast leider versagt!");
		// The lists are checked in order iron, emerald, gold; only one can hold the player, so the
		// order picks nothing.
		if (checkpoint.cp1iron.contains(p) == false){
			if(checkpoint.cp2emerald.contains(p) == false) {
				if(checkpoint.cp3gold.contains(p) == false) {
					// With no checkpoint and no arenaStart entry, the default respawn location
					// stays.
					if(sign.arenaStart.get(p) != null) {
						e.setRespawnLocation(sign.arenaStart.get(p));
					}
					p.sendMessage(main.Prefix + "§cDu wurdest zu deinem letzem Checkpoint teleportiert!");
				}else{
					e.setRespawnLocation(checkpoint.gold.get(p));
					p.sendMessage(main.Prefix + "§cDu wurdest zu deinem letzem Checkpoint teleportiert!");
				}
			}
			else{
				
					e.setRespawnLocation(checkpoint.emerald.get(p));
					p.sendMessage(main.Prefix + "§cDu wurdest zu deinem letzem Checkpoint teleportiert!");
				}
			
		}else{
			e.setRespawnLocation(checkpoint.iron.get(p));
			p.sendMessage(main.Prefix + "§cDu wurdest zu deinem letzem Checkpoint teleportiert!");
		}
	}
		
	
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		File configFile = (new File("plugins//PriroZo//config.yml"));
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(configFile);
		// Bungee mode hides every death message; otherwise only those of players in sign.ingame
		// are hidden.
		if(cfg.getBoolean("BungeeModus") == true) {
		e.setDeathMessage(null);
	}
	else if(sign.ingame.contains(p)){

      e.setDeathMessage(null);
    }
  }
}
