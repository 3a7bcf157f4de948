/*
 * Bootstraps the plugin: on enable it registers the command executors and event listeners, makes
 * sure the plugins/PriroZo folder and its YAML data files exist, merges default settings into the
 * config, and schedules two world rules for the first server tick. The static prefix and message
 * strings are shared with the listeners, which read them as main.Prefix, main.NoPerm and so on.
 * Each create method checks for its own file and only creates what is absent, so restarting never
 * overwrites existing data.
 */
package prirozo.main;

import java.io.File;
import java.io.IOException;

import me.MrCodex.MySQLCloud.SQL.CloudAPI;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {

	File ordner = new File("plugins//PriroZo");
	/**
	 * cfg is loaded once, when the class is initialized, which happens before onEnable can create
	 * config.yml; it holds whatever the file contained at that moment and does not follow later
	 * writes such as the defaults saved by loadDefaults.
	 */
	static File file2 = new File("plugins//PriroZo//config.yml");
	static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file2);
	/**
	 * A section sign followed by a character is a Minecraft formatting code, so §8 and §c colour
	 * the brackets and the name.
	 */
	static String Prefix = "§8[§cPriroZo§8] ";
	static String JoinMessage;
	static String QuitMessage;
	/**
	 * These strings are concatenated once at class initialization, so reassigning Prefix later
	 * would not change them.
	 */
	public static String NoPerm = Prefix + "§cDu besitzt nicht die benötigten Rechte, um dies tun zu können!";
	public static String Premium = Prefix + "§cNur §6Premium §cRänge können dies tun!";
	public static String Syntax = Prefix + "§cDie Syntax des Commands ist nicht korrekt!";
	
@Override
public void onEnable() {
	Bukkit.getConsoleSender().sendMessage("§aPriroZo - Erfolgreich aktiviert.");
	// Commands and listeners are registered first and the data files are created next;
	// loadDefaults runs after createConfig so it reads and saves a file that already exists.
	registerCommands();
	registerEvents();
	createArena();
	createLocations();
	createStats();
	createConfig();
	createCoins();
	loadDefaults();
	createGadgets();
	// the vanilla commands exist only once the server is up: the scheduler's first tick
	Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

		@Override
		public void run() {
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "gamerule doMobSpawning false");
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "difficulty peaceful");
		}
	});
}

@Override
public void onDisable() {
	
	Bukkit.getConsoleSender().sendMessage("§cPriroZo - Deaktiviert.");
}
/**
 * getCommand returns null for a name not declared in plugin.yml, so both ji and stats must be
 * declared there or enabling fails with a NullPointerException.
 */
public void registerCommands() {
	getCommand("ji").setExecutor(new command());
	getCommand("stats").setExecutor(new statscommand());
}
/**
 * Each listener is a fresh instance; reach receives the plugin so it can schedule its delayed
 * return-to-spawn task.
 */
public void registerEvents() {
	Bukkit.getPluginManager().registerEvents(new quit(), this);
	Bukkit.getPluginManager().registerEvents(new join(this), this);
	Bukkit.getPluginManager().registerEvents(new joininv(), this);
	Bukkit.getPluginManager().registerEvents(new gginv(), this);
	Bukkit.getPluginManager().registerEvents(new death(), this);
	Bukkit.getPluginManager().registerEvents(new lastcp(), this);
	Bukkit.getPluginManager().registerEvents(new gadgets(), this);
	Bukkit.getPluginManager().registerEvents(new outarena(), this);
	Bukkit.getPluginManager().registerEvents(new mapprotection(), this);
	Bukkit.getPluginManager().registerEvents(new falldamage(), this);
	Bukkit.getPluginManager().registerEvents(new versteckitem(), this);
	Bukkit.getPluginManager().registerEvents(new fall(), this);
	Bukkit.getPluginManager().registerEvents(new shop(), this);
	Bukkit.getPluginManager().registerEvents(new itemdrop(), this);
	Bukkit.getPluginManager().registerEvents(new sign(this), this);
	Bukkit.getPluginManager().registerEvents(new pvp(), this);
	Bukkit.getPluginManager().registerEvents(new checkpoint(), this);
	Bukkit.getPluginManager().registerEvents(new reach(this), this);
	// Only an Exception thrown while building or registering chat is caught; the console is then
	// told PermissionsEX is required and enabling carries on without the chat listener.
	try {
		Bukkit.getPluginManager().registerEvents(new chat(), this);
		Bukkit.getConsoleSender().sendMessage(Prefix + "§aDu verwendest das ChatSystem!");
	} catch (Exception e) {
		Bukkit.getConsoleSender().sendMessage(Prefix + "§cUm das ChatSystem nutzen zu können, benötigst du PermissionsEX!");
	}

}
/**
 * Creates the PriroZo folder and an empty config.yml when either is absent; mkdir makes only the
 * last directory, so plugins must already exist. On an IOException a message is broadcast to
 * online players instead of stopping the enable. createStats, createArena, createLocations,
 * createCoins and createGadgets follow the same pattern for their own files.
 */
public void createConfig() {
	File ordner = new File("plugins//PriroZo");
	// File collapses the doubled slash, so the path is relative to the server's working directory.
	File filea = new File("plugins//PriroZo//config.yml");
	if (!ordner.exists()) {
	ordner.mkdir();
	}
	if (!filea.exists()) {
	try {
	filea.createNewFile();
	} catch (IOException e) {
	
	Bukkit.broadcastMessage("§4Problem beim erstellen der config.yml [Main]");		
	
	}
}
}
public void createStats() {
	File ordner = new File("plugins//PriroZo");
	File filea = new File("plugins//PriroZo//stats.yml");
	if (!ordner.exists()) {
	ordner.mkdir();
	}
	if (!filea.exists()) {
	try {
	filea.createNewFile();
	} catch (IOException e) {
	
	Bukkit.broadcastMessage("§4Problem beim erstellen der config.yml [Main]");		
	
	}
}
}

public void createArena() {
	File ordner = new File("plugins//PriroZo");
	File file = new File("plugins//PriroZo//arena.yml");
	if (!ordner.exists()) {
	ordner.mkdir();
	}
	if (!file.exists()) {
	try {
	file.createNewFile();
	} catch (IOException e) {
	
	Bukkit.broadcastMessage("§4Problem beim erstellen der config.yml [Main]");		
	
	}
}
}

public void createLocations() {
	File ordner = new File("plugins//PriroZo");
	File file = new File("plugins//PriroZo//locs.yml");
	if (!ordner.exists()) {
	ordner.mkdir();
	}
	if (!file.exists()) {
	try {
	file.createNewFile();
	} catch (IOException e) {
	
	Bukkit.broadcastMessage("§4Problem beim erstellen der config.yml [Main]");		
	
	}
}
}

/**
 * reloadConfig rereads the file from disk, addDefault only registers fallback values, and
 * copyDefaults(true) followed by saveConfig writes every missing key while leaving values already
 * present untouched. Example: a file holding only UseScoreboard: false keeps false and gains the
 * other four keys.
 */
public final void loadDefaults()
{
reloadConfig();
getConfig().addDefault("UseScoreboard", true);
getConfig().addDefault("BungeeModus", true);
getConfig().addDefault("CheckpointsMitDruckplatte", false);
getConfig().addDefault("NutzeChatSystem", true);
getConfig().addDefault("AutomatischerRespawnBeimFallen", true);
getConfig().options().copyDefaults(true);
saveConfig();
Bukkit.getConsoleSender().sendMessage("§aDie Fileconfiguration wurde geladen!");
}

/**
 * points.yml holds each player's coins under the key <uuid>.points, which reach increments and
 * scoreboard displays.
 */
public void createCoins() {
	File ordner = new File("plugins//PriroZo");
	File file = new File("plugins//PriroZo//points.yml");
	if (!ordner.exists()) {
	ordner.mkdir();
	}
	if (!file.exists()) {
	try {
	file.createNewFile();
	} catch (IOException e) {
	
	Bukkit.broadcastMessage("§4Problem beim erstellen der config.yml [Main]");		
	
	}
}
}
/**
 * Reports this server to CloudAPI, under its server name, as online with a limit of 50 players.
 */
public void loadCloud() {
	CloudAPI.setONLINE(Bukkit.getServerName(), "true");
	CloudAPI.setMAXPLAYERS(Bukkit.getServerName(), 50);
}
public void createGadgets() {
	File ordner = new File("plugins//PriroZo");
	File file = new File("plugins//PriroZo//gadgets.yml");
	if (!ordner.exists()) {
	ordner.mkdir();
	}
	if (!file.exists()) {
	try {
	file.createNewFile();
	} catch (IOException e) {
	
	Bukkit.broadcastMessage("§4Problem beim erstellen der config.yml [Main]");		
	
	}
}
}
public void createLanguage() {
	File file = new File("plugins//PriroZo//language.yml");
	YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
}
}
