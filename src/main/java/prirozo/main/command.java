package prirozo.main;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Handles /JI for players only. arenen is loaded from arena.yml once, when this executor is built.
 * After that, create, remove, rename and createplus change it in memory and write it back as
 * "Maps".
 */
public class command implements CommandExecutor {
	
	//MAPS
	File ordner = new File("plugins//PriroZo");
	File file = new File("plugins//PriroZo//arena.yml");
	YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	List<String> arenen = cfg.getStringList("Maps");
	//MAPS

	
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(main.Prefix + "§cDiesen Befehl können nur Spieler ausführen!");
			return true;
		}
		Player p = (Player) sender;
		
		// The subcommand is chosen by the first argument, ignoring case, together with the
		// argument count. A wrong count matches nothing and falls through.
		if(cmd.getName().equalsIgnoreCase("JI")) {
			//ohne args
			if(args.length == 0) {
				p.sendMessage(main.Prefix + "§aPlugin Name: PriroZo");
				p.sendMessage(main.Prefix + "§aPlugin Version: 1.3.6");
				p.sendMessage(main.Prefix + "§aEntwickler: PluginAutor aka BeispielDev");
				p.sendMessage(main.Prefix + "§cEinstellungen: /JI admin");
			}
			else
				//admin
				if(args.length == 1 && args[0].equalsIgnoreCase("admin")){
					admin(p);
				}
				else
					//spawn
					if(args.length == 1 && args[0].equalsIgnoreCase("setspawn")){
						File file = new File("plugins//PriroZo//locs.yml");
						YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
						cfg.set("Spawn.X", p.getLocation().getX());
						cfg.set("Spawn.Y", p.getLocation().getY());
						cfg.set("Spawn.Z", p.getLocation().getZ());
						cfg.set("Spawn.Yaw", p.getLocation().getYaw());
						cfg.set("Spawn.Pitch", p.getLocation().getPitch());
						cfg.set("Spawn.WeltName", p.getLocation().getWorld().getName());
						try {
							cfg.save(file);
						} catch (IOException e) {
							p.sendMessage(main.Prefix + "§cFEHLER!");
							e.printStackTrace();
						}
						// This is sent even when saving failed, right after the error message.
						p.sendMessage(main.Prefix + "§aDer Spawn wurde gesetzt!");
						
					}
					else 
						//MAPS
						if(args.length == 2 && args[0].equalsIgnoreCase("create")){
							String an = args[1];
							File file = new File("plugins//PriroZo//arena.yml");
							YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
							if((cfg.getString("Arenen." + an) == null)){
								cfg.set("Arenen." + an + ".X", p.getLocation().getX());
								cfg.set("Arenen." + an + ".Y", p.getLocation().getY());
								cfg.set("Arenen." + an + ".Z", p.getLocation().getZ());
								cfg.set("Arenen." + an + ".Yaw", p.getLocation().getYaw());
								cfg.set("Arenen." + an + ".Pitch", p.getLocation().getPitch());
								cfg.set("Arenen." + an + ".WeltName", p.getLocation().getWorld().getName());
								try {
									arenen.add(an);
									// "Maps" is replaced by the in-memory list, so entries added
									// to the file by other means after load are dropped here.
									cfg.set("Maps", arenen);
									cfg.save(file);
									p.sendMessage(main.Prefix + "§aDie Arena §6" + an + "§a wurde erfolgreich gesetzt!");
								} catch (IOException e) {
									p.sendMessage(main.Prefix + "§cFehler beim Speichern!");
									e.printStackTrace();
								}
							}else{
									p.sendMessage(main.Prefix + "§cEine Arena unter dem Namen §e" + an + "§c existiert bereits!");
							}
							
						}
						else
							//ALLE MAPS
							if(args.length == 1 && args[0].equalsIgnoreCase("Maps")){
								int i = 0;
								p.sendMessage(main.Prefix + "§cAlle Maps:");
								File file = new File("plugins//PriroZo//arena.yml");
								YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
								for(String name : cfg.getStringList("Maps")) {
									p.sendMessage(main.Prefix + "§aMap:§6 " + name);
									i++;
								}
							p.sendMessage(main.Prefix + "§cMaps insgesamt: §7" + i);
							return false;
								
							}
							else
								if(args.length == 2 && args[0].equalsIgnoreCase("remove")){
									File file = new File("plugins//PriroZo//arena.yml");
							        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
							        String an = args[1];
							        if(cfg.get("Arenen." + an) == null) {
							            p.sendMessage(main.Prefix + "§cEine Arena unter dem Namen §e" + an + " §cexistiert nicht!");
							        }
							        else {
							            // Setting the path to null deletes the whole arena
							            // section.
							            cfg.set("Arenen." + an, null);
							            try {
											arenen.remove(an);
											cfg.set("Maps", arenen);
							                cfg.save(file);
							                p.sendMessage(main.Prefix + "§7Die Arena §c" + an + "§7 wurde erfolgreich aus der Konfigurationsdatei gelöscht!");
							            } catch (IOException e) {
							                e.printStackTrace();
							            }
							            
							        }
									
							    }
								else
									if(args.length == 1 && args[0].equalsIgnoreCase("spawn")){
										File file = new File("plugins//PriroZo//locs.yml");
										YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
										// WeltName marks that a spawn was saved. Coordinates
										// missing from the file read as 0.
										final String w = cfg.getString("Spawn.WeltName");
										if(w == null) {
											p.sendMessage(main.Prefix + "§cEs wurde noch kein Spawn gesetzt. Führe §e/JI Setspawn §caus!");
											return false;
										}
										final double x = cfg.getDouble("Spawn.X");
										final double y = cfg.getDouble("Spawn.Y");
										final double z = cfg.getDouble("Spawn.Z");
										final double yaw = cfg.getDouble("Spawn.Yaw");
										final double pitch = cfg.getDouble("Spawn.Pitch");
										Location loc = new Location(Bukkit.getWorld(w), x, y, z);
										// Yaw and pitch come back from YAML as doubles and are
										// narrowed to float.
										loc.setYaw((float) yaw);
										loc.setPitch((float) pitch);
										p.teleport(loc);
										// Going to spawn ends the run: it clears in-game state,
										// all checkpoint lists, the inventory and cpcount. The
										// stored checkpoint locations stay, but respawn reads them
										// only while the player is in a list.
										sign.ingame.remove(p);
										checkpoint.cp1iron.remove(p);
										checkpoint.cp2emerald.remove(p);
										checkpoint.cp3gold.remove(p);
										p.getInventory().clear();
										p.updateInventory();
										// cpp is static, so this resets it for every player, not
										// just p.
										checkpoint.cpp = 0;
										lastcp.cpcount.remove(p);
										setScore(p);
										// Makes every online player visible to p again.
										for(Player all : Bukkit.getOnlinePlayers()) {
							                 p.showPlayer(all);
							             }
									}
									else
										if(args.length == 1 && args[0].equalsIgnoreCase("Update")){
											p.sendMessage("§bWas ist neu in dem Update? 1.3.+");
											p.sendMessage("§cNun könnt ihr einstellen, ob man nach 50 Blöcken fallen automatisch zum Checkpoint teleportiert wird (Config)!");
											p.sendMessage("§cKomischer Bug beim Joinen in eine Arena wurde durch einen Countdown gefixt!");
											p.sendMessage("§cDer Shop sowie die Gadgets gehen nun wieder!");
											p.sendMessage("§cDer Bug, dass man nach dem Erreichen des Zieles nicht mehr joinen kann, wurde behoben!");
											p.sendMessage("§cNun wird der Checkpoint alleine für den Spieler gespeichert und führt zu keinen Fehlern");
											p.sendMessage("§b+ Vorbereitung auf die 1.4.X!");
											p.sendMessage("§cBungeeModus wurde hinzugefügt, Fehler beim Checkpoint behoben und /ji remove [Map] eingefügt!");
											
											
										}
										else
											if(args.length == 3 && args[0].equalsIgnoreCase("rename")){
												String oldarena = args[1];
												String newArena = args[2];
												File file = new File("plugins//PriroZo//arena.yml");
										        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
										        if(cfg.get("Arenen." + oldarena) == null) {
										            p.sendMessage(main.Prefix + "§cEs existiert keine Map unter §e" + oldarena + "§c. Nutze /JI Maps!");
										        }
										        else if(cfg.get("Arenen." + newArena) != null) {
										            p.sendMessage(main.Prefix + "§cEine Arena unter dem Namen §e" + newArena + "§c existiert bereits!");
										        }
										        else {
										            // Copies the old section's direct values to the new
										            // name before deleting the old one. The stored keys
										            // are flat, so a shallow copy carries everything.
										            cfg.createSection("Arenen." + newArena, cfg.getConfigurationSection("Arenen." + oldarena).getValues(false));
										            cfg.set("Arenen." + oldarena, null);
										            // The new name is appended at the end of Maps, not
										            // put in the old one's place.
										            arenen.remove(oldarena);
										            arenen.add(newArena);
										            cfg.set("Maps", arenen);
										            try {
														cfg.save(file);
														p.sendMessage(main.Prefix + "§aDie Arena " + oldarena + " wurde zu " + newArena + " umbenannt");
													} catch (IOException e) {
														e.printStackTrace();
													}
										        }
											}
											else
												if(args.length == 2 && args[0].equalsIgnoreCase("createplus")){
													String an = args[1];
													File file = new File("plugins//PriroZo//arena.yml");
													YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
													// Existence is checked only under ArenenPlus, but
													// the name still goes into the shared Maps list.
													if((cfg.getString("ArenenPlus." + an) == null)){
														cfg.set("ArenenPlus." + an + ".X", p.getLocation().getX());
														cfg.set("ArenenPlus." + an + ".Y", p.getLocation().getY());
														cfg.set("ArenenPlus." + an + ".Z", p.getLocation().getZ());
														cfg.set("ArenenPlus." + an + ".Yaw", p.getLocation().getYaw());
														cfg.set("ArenenPlus." + an + ".Pitch", p.getLocation().getPitch());
														cfg.set("ArenenPlus." + an + ".WeltName", p.getLocation().getWorld().getName());
														try {
															arenen.add(an);
															cfg.set("Maps", arenen);
															cfg.save(file);
															p.sendMessage(main.Prefix + "§aDie Arena §6" + an + "§a wurde erfolgreich für den PriroZo-PLUS Modus gesetzt!");
														} catch (IOException e) {
															p.sendMessage(main.Prefix + "§cFehler beim Speichern!");
															e.printStackTrace();
														}
													}else{
															p.sendMessage(main.Prefix + "§cEine Arena unter dem Namen §e" + an + "§c existiert bereits!");
													}
												}
												
									
									
		}
		
		
		// Every player path ends with false, which makes Bukkit also send the command's usage
		// text. Only the console rejection returns true.
		return false;
	}
	
	public void admin(Player p) {
		// Ten blank lines push earlier chat out of view before the list is printed.
		for(int x = 0; x < 10; x++) {
		p.sendMessage("");
		}
		p.sendMessage("§7=====================================");
		p.sendMessage(main.Prefix + "§c/JI §aSetspawn");
		p.sendMessage(main.Prefix + "§c/JI §aCreate [ArenaName]");
		p.sendMessage(main.Prefix + "§c/JI §aRemove [ArenaName]");
		p.sendMessage(main.Prefix + "§c/JI §aMaps");
		p.sendMessage(main.Prefix + "§c/JI §aUpdate");
		p.sendMessage("§7=====================================");
		
	}
	
	 private void setScore(Player p)
	  {
	    File configFile = new File("plugins//PriroZo//config.yml");
	    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(configFile);
	    // The scoreboard is refreshed only when UseScoreboard is true.
	    if (cfg.getBoolean("UseScoreboard")) {
	      scoreboard.setScoreboard(p);
	    }
	  }
}
