/*
 * Turns "[ji]"/"join" signs into join signs whose fourth line names an arena, and on right-click
 * schedules a teleport of a player not already in a round to that arena's spawn, read from
 * arena.yml. After the teleport, getItems puts the player in the static ingame list, which
 * shop.java also checks, and hands out the round's hotbar items. dauer keeps each player's pending
 * task id so that a repeated click replaces the teleport instead of stacking it. The plugin passed
 * to the constructor is needed to schedule that task.
 */
package prirozo.main;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class sign implements Listener{
	
	public sign(main main) {
		this.pl = main;
	}
	
	@EventHandler
	public void onSignChange(SignChangeEvent e){
		// The arena name typed on the third line is moved to the fourth line, where onInteract
		// reads it.
		if(e.getLine(0).equalsIgnoreCase("[ji]") && e.getLine(1).equalsIgnoreCase("join")){
			String s = e.getLine(2);
			e.setLine(0, "§bPriroZo");
			e.setLine(1, "§7=========");
			e.setLine(2, "§aJoin");
			e.setLine(3, s);
		}
		
	}
	
	
	
	/**
	 * Holds players currently in a round; both this class and shop check it before allowing a join
	 * or shop use.
	 */
	static ArrayList<Player> ingame = new ArrayList<Player>();
	public static HashMap<Player, String> mapname = new HashMap<Player, String>();
	/**
	 * Filled with the player's location right after the arena teleport.
	 */
	public static HashMap<Player, Location> arenaStart = new HashMap<Player, Location>();
	
	/**
	 * Maps a player name to the scheduler task id of that player's pending teleport.
	 */
	private HashMap<String, Integer> dauer = new HashMap<String, Integer>();
	private main pl;
	static Location locig;
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK){
			if(e.getClickedBlock().getType() == Material.WALL_SIGN || e.getClickedBlock().getType() == Material.SIGN_POST){
				Sign s = (Sign) e.getClickedBlock().getState();
				if(!ingame.contains(p)){
					if(s.getLine(2).equalsIgnoreCase("§aJoin")){
						final String line = s.getLine(3);
						File file2 = new File("plugins//PriroZo//arena.yml");
						YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file2);
						// An arena exists only if arena.yml has an "Arenen.<name>" entry;
						// otherwise the player is told and nothing is scheduled.
						if(cfg.get("Arenen." + line) == null){
							p.sendMessage(main.Prefix+ "§cDie Map §e"+line+" §cexistiert nicht.");
						} else {
						final String w = cfg.getString("Arenen." + line + ".WeltName");
						final double x = cfg.getDouble("Arenen." + line + ".X");
						final double y = cfg.getDouble("Arenen." + line + ".Y");
						final double z = cfg.getDouble("Arenen." + line + ".Z");
						final double yaw = cfg.getDouble("Arenen." + line + ".Yaw");
						final double pitch = cfg.getDouble("Arenen." + line + ".Pitch");
						final Location loc = new Location(Bukkit.getWorld(w), x, y, z);
						// Yaw and pitch are stored as doubles but Location holds them as floats,
						// hence the casts.
						loc.setYaw((float) yaw);
						loc.setPitch((float) pitch);
						p.sendMessage(main.Prefix+"§7Du wirst in 2 Sekunden in die Arena §c"+line+"§7 verschoben!");
						// Only the latest click teleports; for example, two clicks within 2
						// seconds cancel the first task and give one teleport.
						if(dauer.containsKey(p.getName())) Bukkit.getScheduler().cancelTask(dauer.get(p.getName()));
						// 40 ticks is 2 seconds at the standard 20 ticks per second, matching the
						// message.
						dauer.put(p.getName(), Bukkit.getScheduler().scheduleSyncDelayedTask(pl, new Runnable() {
							
							@Override
							public void run() {
								p.setGameMode(GameMode.SURVIVAL);
								p.teleport(loc);
								arenaStart.put(p, p.getLocation());
								getItems(p);
								p.sendMessage(main.Prefix+"§7Du spielst nun in der Arena §c"+line+"§7!");
								
							}
						}, 40L));
						}
					}
					
				} else {
					p.sendMessage(main.Prefix+"§cDu bist noch im Spiel. Führe §e/JI Spawn §caus!");
				}
			}
			
		}
		
	}
	
	/**
	 * Clears the whole inventory, then puts checkpoint, visibility and leave items in slots 0, 4
	 * and 8, resets food and health to 20, and calls stats.addPlayed with the player's UUID.
	 */
	public void getItems(Player p){
		ingame.add(p);
		ItemStack leave = new ItemStack(Material.REDSTONE);
		ItemMeta leaveMeta = leave.getItemMeta();
		leaveMeta.setDisplayName("§cVerlasse die Runde");
		leave.setItemMeta(leaveMeta);
		ItemStack lastCheckpoint = new ItemStack(Material.BLAZE_ROD);
		ItemMeta lastCheckpointMeta = lastCheckpoint.getItemMeta();
		lastCheckpointMeta.setDisplayName("§bZurück zum letzem Checkpoint");
		lastCheckpoint.setItemMeta(lastCheckpointMeta);
		ItemStack visibility = new ItemStack(Material.GLOWSTONE_DUST);
		ItemMeta visibilityMeta = visibility.getItemMeta();
		visibilityMeta.setDisplayName("§bSpielersichtbarkeit");
		visibility.setItemMeta(visibilityMeta);
		p.setGameMode(GameMode.SURVIVAL);
		p.getInventory().clear();
		p.getInventory().setItem(8, leave);
		p.getInventory().setItem(0, lastCheckpoint);
		p.getInventory().setItem(4, visibility);
		stats.addPlayed(p.getUniqueId());
		p.setFoodLevel(20);
		p.setHealth(20);
							
	}
	

}
