/*
 * Shows an ender-signal effect at the location of each player in gginv.laufer on every move they
 * make.
 */
package prirozo.main;

import org.bukkit.Effect;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class gadgets implements Listener {

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		if(gginv.laufer.contains(p)==true) {
			p.playEffect(p.getLocation(), Effect.ENDER_SIGNAL, 1);
		}
		
	}
}
