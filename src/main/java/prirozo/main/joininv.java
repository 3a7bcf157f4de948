/*
 * Gives players a statistics banner on join and shows their stats when they use it. The banner is
 * placed only in BungeeModus, after the inventory is cleared. onInteract recognises the banner by
 * its display name alone, so any item with that name triggers the stats.
 */
package prirozo.main;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class joininv implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		ItemStack banner = new ItemStack(Material.BANNER, 1);
		ItemMeta bannerMeta = banner.getItemMeta();
		bannerMeta.setDisplayName("§c§lStatistiken");
		banner.setItemMeta(bannerMeta);
		
		File file2 = new File("plugins//PriroZo//config.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file2);
			if(cfg.getBoolean("BungeeModus")==true){
				p.getInventory().clear();
				// The inventory is cleared first, so the banner in slot 5 is the only item the
				// player holds after joining.
				p.getInventory().setItem(5, banner);
			}
		
		
	}
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p=e.getPlayer();
		
					// The catch absorbs the exception thrown when the player holds no item or the
					// item has no meta; such interactions are ignored.
					try {
						// The match ignores case and colour-code case but not the text, so the
						// name must be the same as the one set in onJoin.
						if(e.getItem().getItemMeta().getDisplayName().equalsIgnoreCase("§c§lStatistiken")) {
							p.sendMessage("§7================================");
							p.sendMessage(main.Prefix+"§cGespielte Spiele: §b"+stats.getPlayed(p.getUniqueId()));
							p.sendMessage(main.Prefix+"§cErledigte JumpAndRuns:§b "+stats.getReach(p.getUniqueId()));
							p.sendMessage("§7================================");
							// Cancelling stops the banner from being placed or used in its normal
							// way.
							e.setCancelled(true);
						}
						
					} catch (Exception e1) {
						
					}
					
	}
}
