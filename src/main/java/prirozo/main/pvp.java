/*
 * Cancels every damage event in which an entity hurts a player; both branches cancel, so
 * membership in sign.ingame makes no difference.
 */
package prirozo.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class pvp implements Listener{
@EventHandler
public void onDamage(EntityDamageByEntityEvent e) {
	// only damage dealt to players is handled here
	if(!(e.getEntity() instanceof Player)) {
		return;
	}
	Player p = (Player) e.getEntity();
	if(sign.ingame.contains(p)) {
		e.setCancelled(true);
	}else {
		e.setCancelled(true);
	}
}
}
