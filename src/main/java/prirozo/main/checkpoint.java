/*
 * Records parkour checkpoints: when a player listed in sign.ingame stands on an iron, emerald or
 * gold block, that block type becomes the player's single active checkpoint and the current
 * location is stored in the matching map. The three lists mark the active type and the three maps
 * hold the locations; the respawn handler in death reads both. With CheckpointsMitDruckplatte
 * true, an iron pressure plate must also be at the player's position. The config is reloaded from
 * disk on every move event.
 */
package prirozo.main;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class checkpoint implements Listener {
	
	/**
	 * A player is in at most one of these three lists, because each add also removes the player
	 * from the other two.
	 */
	static ArrayList<Player> cp1iron = new ArrayList<Player>();
	static ArrayList<Player> cp2emerald = new ArrayList<Player>();
	static ArrayList<Player> cp3gold = new ArrayList<Player>();
	/**
	 * A map entry stays after its list entry is removed, and is overwritten when that type is
	 * activated again.
	 */
	public static HashMap<Player, Location> iron = new HashMap<Player, Location>();
	public static HashMap<Player, Location> emerald = new HashMap<Player, Location>();
	public static HashMap<Player, Location> gold = new HashMap<Player, Location>();
	/**
	 * Shared across all players and incremented on each new iron checkpoint.
	 */
	static int cpp;
	
	
	
	
	
	
	
	
	@EventHandler
	public void onMove(PlayerMoveEvent e){
		Player p = e.getPlayer();
		// The block one below the player's location, the one stood on, decides the checkpoint
		// type.
		final Block b = p.getLocation().subtract(0, 1, 0).getBlock();
		File configFile = (new File("plugins//PriroZo//config.yml"));
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(configFile);
		if(cfg.getBoolean("CheckpointsMitDruckplatte") == true) {
		// getRelative(SELF) yields the destination block itself, which must be the plate.
		if(e.getTo().getBlock().getRelative(BlockFace.SELF).getType() == Material.IRON_PLATE) {
			if(sign.ingame.contains(p)){
				if(b.getType() == Material.IRON_BLOCK) {
					// While iron is already active, stepping on iron again does nothing, so the
					// message is sent once and the first location is kept until another type is
					// activated.
					if(!cp1iron.contains(p)) {
						cpp++;
						cp1iron.add(p);
						cp2emerald.remove(p);
						cp3gold.remove(p);
					p.sendMessage(main.Prefix + "§7Du hast einen §7§lEisenblock §7Checkpoint gesetzt!");
					iron.put(p, p.getLocation());
					
					}
				}
				if(b.getType() == Material.EMERALD_BLOCK) {
					if(!cp2emerald.contains(p)) {
						cp2emerald.add(p);
						cp1iron.remove(p);
						cp3gold.remove(p);
					p.sendMessage(main.Prefix + "§7Du hast einen §a§lEmeraldblock §7Checkpoint gesetzt!");
					emerald.put(p, p.getLocation());
					}
				}
				if(b.getType() == Material.GOLD_BLOCK) {
					if(!cp3gold.contains(p)) {
						cp3gold.add(p);
						cp1iron.remove(p);
						cp2emerald.remove(p);
					p.sendMessage(main.Prefix + "§7Du hast einen §6§lGoldblock §7Checkpoint gesetzt!");
					gold.put(p, p.getLocation());
					}
				}
			}
		}
		} else {
			if(sign.ingame.contains(p)){
				if(b.getType() == Material.IRON_BLOCK) {
					if(!cp1iron.contains(p)) {
						cpp++;
						cp1iron.add(p);
						cp2emerald.remove(p);
						cp3gold.remove(p);
						p.sendMessage(main.Prefix + "§7Du hast einen §7§lEisenblock §7Checkpoint gesetzt!");
						iron.put(p, p.getLocation());
						
						}
					}
					if(b.getType() == Material.EMERALD_BLOCK) {
						if(!cp2emerald.contains(p)) {
							cp2emerald.add(p);
							cp1iron.remove(p);
							cp3gold.remove(p);
						p.sendMessage(main.Prefix + "§7Du hast einen §a§lEmeraldblock §7Checkpoint gesetzt!");
						emerald.put(p, p.getLocation());
						}
					}
					if(b.getType() == Material.GOLD_BLOCK) {
						if(!cp3gold.contains(p)) {
							cp3gold.add(p);
							cp1iron.remove(p);
							cp2emerald.remove(p);
						p.sendMessage(main.Prefix + "§7Du hast einen §6§lGoldblock §7Checkpoint gesetzt!");
						gold.put(p, p.getLocation());
						}
					}
			}
			
		}
	}

}
