/*
 * Handles the "back to last checkpoint" item by teleporting the player to their stored checkpoint.
 * It uses the same priority as the automatic fall respawn: iron, then emerald, then gold, and the
 * arena start if the player has reached no checkpoint.
 */
package prirozo.main;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class lastcp implements Listener{

	public static HashMap<Player, Integer> cpcount=new HashMap<Player, Integer>();
	
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p=e.getPlayer();
	
		// empty hand or items without a name are not the checkpoint item
		if(e.getItem()==null || !e.getItem().hasItemMeta() || !e.getItem().getItemMeta().hasDisplayName()) {
			return;
		}
	
		if(e.getItem().getItemMeta().getDisplayName().equalsIgnoreCase("§bZurück zum letzem Checkpoint")) {
		// The interaction is cancelled so the item itself is not used.
		e.setCancelled(true);
		// The nested negations mean the iron location wins whenever the player is in cp1iron, even
		// if they are also in the emerald or gold set; emerald wins over gold in the same way.
		if(!checkpoint.cp1iron.contains(p)) {
			if(!checkpoint.cp2emerald.contains(p)) {
				if(!checkpoint.cp3gold.contains(p)) {
	    	p.teleport(sign.arenaStart.get(p));
			      p.sendMessage(main.Prefix+"§cDu wurdest zu deinem letzem Checkpoint teleportiert!");
			
		}else{
	    	p.teleport(checkpoint.gold.get(p));
		      p.sendMessage(main.Prefix+"§cDu wurdest zu deinem letzem Checkpoint teleportiert!");
			}
		}else{
	    	p.teleport(checkpoint.emerald.get(p));
		      p.sendMessage(main.Prefix+"§cDu wurdest zu deinem letzem Checkpoint teleportiert!");
		}
	}else{
    	p.teleport(checkpoint.iron.get(p));
	      p.sendMessage(main.Prefix+"§cDu wurdest zu deinem letzem Checkpoint teleportiert!");
	}
		}
		}	
	
}
