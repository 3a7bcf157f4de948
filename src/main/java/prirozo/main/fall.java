/*
 * Sends an in-game player back to a stored location once a fall passes 50 blocks, if the config
 * enables automatic respawn on falling. It reads the player sets and location maps that sign and
 * checkpoint keep. A player in none of the three checkpoint sets goes to their arena start;
 * otherwise they go to the location of the first set that holds them, checked in the order iron,
 * emerald, gold.
 */
package prirozo.main;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class fall implements Listener {

	
	@SuppressWarnings("static-access")
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p=e.getPlayer();
		// config.yml is read from disk again on every move event, so a changed flag takes effect
		// without a restart.
		File file2= new File("plugins//PriroZo//config.yml");
	    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file2);
	    if(cfg.getBoolean("AutomatischerRespawnBeimFallen")==true) {
	    if(sign.ingame.contains(p)) {
	    if(p.getFallDistance() > 50) {
	    	if(((!checkpoint.cp1iron.contains(p)))) {
	    		if((!checkpoint.cp2emerald.contains(p))) {
	        		if((!checkpoint.cp3gold.contains(p))) {
	    	p.teleport(sign.arenaStart.get(p));
		      p.sendMessage(main.Prefix+"§7Du wurdest automatisch zu deinem letztem §cCheckpoint §7teleportiert!");
		 
	        		}	
	    		}
	    	}
	    
	    	// The else-if chain stops at the first match, so a player in both cp1iron and cp3gold
	    	// is sent to the iron location.
	    	if(checkpoint.cp1iron.contains(p)== true) {
		    	p.teleport(checkpoint.iron.get(p));
			      p.sendMessage(main.Prefix+"§7Du wurdest automatisch zu deinem letztem §cCheckpoint §7teleportiert!");	
	    	}
		      else if(checkpoint.cp2emerald.contains(p)==true) {
		    	  p.teleport(checkpoint.emerald.get(p));
			      p.sendMessage(main.Prefix+"§7Du wurdest automatisch zu deinem letztem §cCheckpoint §7teleportiert!");	
	    	}
	    else if(checkpoint.cp3gold.contains(p)==true) {
		    	p.teleport(checkpoint.gold.get(p));
			      p.sendMessage(main.Prefix+"§7Du wurdest automatisch zu deinem letztem §cCheckpoint §7teleportiert!");	
	    	}	
		     
	    	}
	    }
	    }
	}
	
}
