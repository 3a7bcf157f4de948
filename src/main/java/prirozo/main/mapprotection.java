/*
 * Controls block placing and breaking through the BungeeModus setting, which both handlers reread
 * from config.yml on every event, so edits to the file apply at once.
 */
package prirozo.main;

import java.io.File;

import org.bukkit.GameMode;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class mapprotection implements Listener{
	
	@EventHandler
	public void onBuild(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		File file = new File("plugins//PriroZo//config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// With BungeeModus on, only a player with prirozo.admin who is not in survival may place;
		// an admin in creative is allowed, while the same admin in survival is cancelled.
		if(cfg.getBoolean("BungeeModus")) {
			if(p.hasPermission("prirozo.admin") && p.getGameMode() != GameMode.SURVIVAL) {
				// Setting false explicitly also lifts a cancellation made by a listener that ran
				// earlier.
				e.setCancelled(false);
			}else{
			e.setCancelled(true);
			}
		}else{
			// Without BungeeModus the map is protected only for players in sign.ingame; everyone
			// else may build.
			if(sign.ingame.contains(p)) {
				e.setCancelled(true);
			}else{
				e.setCancelled(false);
			}
		}
	}
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		File file = new File("plugins//PriroZo//config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// Same rules as onBuild, applied to breaking.
		if(cfg.getBoolean("BungeeModus")) {
			if(p.hasPermission("prirozo.admin") && p.getGameMode() != GameMode.SURVIVAL) {
				e.setCancelled(false);
			}else{
				e.setCancelled(true);
			}
		}else {
			if(sign.ingame.contains(p)) {
			e.setCancelled(true);
			}else{
				e.setCancelled(false);
			}
		}
	}
}
