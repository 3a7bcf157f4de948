/*
 * Blocks item drops and inventory clicks according to the BungeeModus flag in config.yml. In
 * BungeeModus both are always cancelled. Otherwise they are cancelled only for players in
 * sign.ingame, and explicitly allowed for everyone else.
 */
package prirozo.main;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;

public class itemdrop implements Listener {

	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		File file2 = new File("plugins//PriroZo//config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file2);
		
		Player p = e.getPlayer();
			// Both inner branches cancel, so in BungeeModus the ingame check has no effect.
			if(cfg.getBoolean("BungeeModus")==true){
				if(sign.ingame.contains(p)) {
					e.setCancelled(true);	
				}else{
					e.setCancelled(true);
				}
				
			}else{
				if(sign.ingame.contains(p)) {
					e.setCancelled(true);	
				}else{
					// Setting false clears any cancellation an earlier listener may have set.
					e.setCancelled(false);
				}
			}
	}
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		// Runs for every inventory click, including clicks in the gadget menu that gginv handles.
		Player p=(Player)e.getWhoClicked();
		File file2 = new File("plugins//PriroZo//config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file2);
		if(cfg.getBoolean("BungeeModus")==true){
			if(sign.ingame.contains(p)) {
				e.setCancelled(true);	
			}else{
				e.setCancelled(true);
			}
			
		}else{
			if(sign.ingame.contains(p)) {
				e.setCancelled(true);	
			}else{
				e.setCancelled(false);
			}
		}
	}
}
