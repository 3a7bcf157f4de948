/*
 * Detects when a player in a running round stands on a diamond block, rewards them once and sends
 * them back to spawn five seconds later. The static ziel list marks players who already finished,
 * so the many move events fired while they wait do not repeat the reward. The delayed task clears
 * both ziel and sign.ingame.
 */
package prirozo.main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class reach implements Listener {
	private main pl;
	public reach(main main) {
		this.pl = main;
	}
	/**
	 * Maps player name to the id of their pending return-to-spawn task.
	 */
	private HashMap<String, Integer> dauer = new HashMap<>();
	static ArrayList<Player> ziel = new ArrayList<>();
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
			Location loc = p.getLocation();
			// getLocation returns a copy, so add shifts only this local copy one block down, to
			// the block under the feet.
			if(loc.add(0,-1,0).getBlock().getType() == Material.DIAMOND_BLOCK) {
				if(sign.ingame.contains(p) && !ziel.contains(p)) {
							setScore(p);
							p.sendMessage("§7==============================");
							p.sendMessage("§cDu hast das Jump And Run abgeschlossen!");
							p.sendMessage("§cDeine Stats wurden aktualisiert!");
							p.sendMessage("§7==============================");
							p.sendMessage(main.Prefix + "§7Dir wurden §c10 Coins§7 gutgeschrieben!");
							p.playSound(p.getLocation(), Sound.ANVIL_LAND, 1f, 1f);
							p.setGameMode(GameMode.SPECTATOR);
							p.sendMessage(main.Prefix + "§7Du wirst in §c5 §7Sekunden zum Spawn teleportiert!");
							stats.addReach(p.getUniqueId());
							ziel.add(p);
							File file = new File("plugins//PriroZo//points.yml");
							YamlConfiguration coins = YamlConfiguration.loadConfiguration(file);
						
							// A missing entry starts at 10; otherwise 10 is added, for example 30
							// becomes 40. The file is saved right away either way.
							if(coins.get(p.getUniqueId() + ".points") == null) {
								coins.set(p.getUniqueId() + ".points", 10);
								try {
									coins.save(file);
								} catch (IOException e1) {
									e1.printStackTrace();
								}
							}else{
								coins.set(p.getUniqueId() + ".points", coins.getInt(p.getUniqueId() + ".points") + 10);
								try {
									coins.save(file);
								} catch (IOException e1) {
									e1.printStackTrace();
								}
							}
							// 5*20 ticks is five seconds at 20 ticks per second; ji spawn runs as
							// the player, and removing them from both lists lets a later round
							// finish again.
							dauer.put(p.getName(), Bukkit.getScheduler().scheduleSyncDelayedTask(pl, new Runnable () {

								@Override
								public void run() {
									p.setGameMode(GameMode.SURVIVAL);
									Bukkit.dispatchCommand(p, "ji spawn");
									sign.ingame.remove(p);
									ziel.remove(p);
								}
								
							}, 5*20));
							
							
				}
			}
	}

	/**
	 * Rebuilds the player's sidebar only when UseScoreboard is true in config.yml.
	 */
	private void setScore(Player p) {
			File file = new File("plugins//PriroZo//config.yml");
			YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		if(cfg.getBoolean("UseScoreboard"))
		scoreboard.setScoreboard(p);
	}

}
