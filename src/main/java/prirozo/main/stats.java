/*
 * Stores per-player played and reach counters in a YAML file keyed by UUID, and reloads the file
 * on every call without caching.
 */
package prirozo.main;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

public class stats {

	public static int getPlayed(UUID uuid) {
		File file = new File("plugins//PriroZo//stats.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// A player or key missing from the file yields 0.
		return cfg.getInt(uuid + ".played");
	}

	public static int getReach(UUID uuid) {
		File file = new File("plugins//PriroZo//stats.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		return cfg.getInt(uuid + ".reach");
	}

	public static void addPlayed(UUID uuid) {
		add(uuid, "played");
	}

	public static void addReach(UUID uuid) {
		add(uuid, "reach");
	}

	private static void add(UUID uuid, String stat) {
		File file = new File("plugins//PriroZo//stats.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// A missing value reads as 0, so the first increment stores 1; a failed save is only
		// printed and the increment is lost.
		cfg.set(uuid + "." + stat, cfg.getInt(uuid + "." + stat) + 1);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
