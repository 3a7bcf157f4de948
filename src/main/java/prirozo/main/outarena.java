/*
 * Turns a right-click with the item carrying this exact display name into the player running "ji
 * spawn", and cancels the normal interaction.
 */
package prirozo.main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class outarena implements Listener {

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if(e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}
		// empty hand or items without a name are not the leave item
		if(e.getItem() == null || !e.getItem().hasItemMeta() || !e.getItem().getItemMeta().hasDisplayName()) {
			return;
		}
		// Case is ignored, but the colour code is still part of the match.
		if(e.getItem().getItemMeta().getDisplayName().equalsIgnoreCase("§cVerlasse die Runde")) {
			// Cancelling stops the held item's normal use.
			e.setCancelled(true);
			Bukkit.dispatchCommand(p, "ji spawn");
		}
	}
}
