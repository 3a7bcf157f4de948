/*
 * Cancels player damage and hunger changes, depending on the BungeeModus flag and on whether the
 * player is in a game.
 */
package prirozo.main;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class falldamage implements Listener {

	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		File file2 = new File("plugins//PriroZo//config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file2);
		// only players are handled here
		if(!(e.getEntity() instanceof Player)) {
			return;
		}
		Player p = (Player) e.getEntity();
		
		// In BungeeModus every player is protected, whether or not they are in a game.
		if(cfg.getBoolean("BungeeModus")==true){
				e.setCancelled(true);
		
		}else{
			if(sign.ingame.contains(p)) {
				e.setCancelled(true);	
			}else{
				// Setting false explicitly clears a cancellation that an earlier listener may have
				// set, so players outside a game take normal damage.
				e.setCancelled(false);
			}
			
		}
	}
	
	@EventHandler
	public void onFoodLevelChange(FoodLevelChangeEvent e) {
		Player p = (Player) e.getEntity();
		if(sign.ingame.contains(p)) {
			e.setCancelled(true);
			
		}else{
			// Both branches cancel, so a player's food level never changes through this event.
			e.setCancelled(true);
		}
	}
	
}
