// Stand-in for the PermissionsEx plugin, which no registry serves: only what PriroZo calls.
// The groups of a player are read from plugins/PermissionsEx/permissions.yml (users: <name>: group: [...]).
package ru.tehkode.permissions.bukkit;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx {

	public static PermissionUser getUser(Player player) {
		// Reads the file anew on each call, while PermissionsEx keeps users in memory.
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(new File("plugins//PermissionsEx//permissions.yml"));
		return new PermissionUser(cfg.getStringList("users." + player.getName() + ".group"));
	}
}
