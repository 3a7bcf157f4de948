/*
 * Toggles whether the right-clicking player sees the other online players when the held item has
 * this display name. The current state is worked out from visibility rather than stored, then
 * applied to everyone and reported in a message.
 */
package prirozo.main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class versteckitem implements Listener {

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if(e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}
		// empty hand or items without a name are not the visibility item
		if(e.getItem() == null || !e.getItem().hasItemMeta() || !e.getItem().getItemMeta().hasDisplayName()) {
			return;
		}
		if(e.getItem().getItemMeta().getDisplayName().equalsIgnoreCase("§bSpielersichtbarkeit")) {
			e.setCancelled(true);
			// If even one online player is hidden, the toggle counts as hidden and shows everyone;
			// otherwise it hides everyone.
			boolean versteckt = false;
			for(Player all : Bukkit.getOnlinePlayers()) {
				if(!p.canSee(all)) {
					versteckt = true;
				}
			}
			for(Player all : Bukkit.getOnlinePlayers()) {
				if(versteckt) {
					p.showPlayer(all);
				} else {
					p.hidePlayer(all);
				}
			}
			if(versteckt) {
				p.sendMessage(main.Prefix + "§aAlle Spieler sind nun wieder sichtbar!");
			} else {
				p.sendMessage(main.Prefix + "§7Alle Spieler sind nun versteckt!");
			}
		}
	}
}
