/*
 * Listens for chat messages, plays a sound to the sender and, when the NutzeChatSystem config flag
 * is true, rewrites the chat format so the sender's name is coloured by their first matching
 * PermissionsEx group. The config file is read from disk on every chat event.
 */
package prirozo.main;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class chat implements Listener {

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e){
		final Player p = e.getPlayer();
		// The sound plays for every message before the config flag is checked, so it plays even
		// when the chat system is off.
		p.playSound(p.getLocation(), Sound.CHICKEN_EGG_POP, 1F, 1F);
		File configFile = (new File("plugins//PriroZo//config.yml"));
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(configFile);
		if(cfg.getBoolean("NutzeChatSystem")) {
			// Only players whose display name without colours equals their account name get a
			// group-coloured name; others keep their display name in the else branch.
			if(ChatColor.stripColor(p.getDisplayName()).equals(p.getName())){ 
				// Groups are tested in this order and the first match wins, so a player in both
				// Administrator and Premium gets the Administrator format.
				if(PermissionsEx.getUser(p).inGroup("Administrator")){ 
					e.setFormat("§8§l ➽ §4 "+ p.getName() + "§8§l» §c%2$s");
				}else if(PermissionsEx.getUser(p).inGroup("Moderator")){ 
					e.setFormat("§8§l ➽ §c"+ p.getName() + "§8§l» §c%2$s");
				}else if(PermissionsEx.getUser(p).inGroup("SrModerator")){ 
					e.setFormat("§8§l ➽ §c"+ p.getName() + "§8§l» §c%2$s");	
				}else if(PermissionsEx.getUser(p).inGroup("Developer")){ 
					e.setFormat("§8§l ➽ §b"+ p.getName() + "§8§l» §c%2$s");	
				}else if(PermissionsEx.getUser(p).inGroup("Supporter")){ 
					e.setFormat("§8§l ➽ §1"+ p.getName() + "§8§l» §c%2$s");	
				}else if(PermissionsEx.getUser(p).inGroup("Bauteam")){ 
					e.setFormat("§8§l ➽ §6"+ p.getName() + "§8§l» §7%2$s");	
				}else if(PermissionsEx.getUser(p).inGroup("YouTuber")){ 
					e.setFormat("§8§l ➽ §5"+ p.getName() + "§8§l» §7%2$s");	
				}else if(PermissionsEx.getUser(p).inGroup("Premium")){ 
					e.setFormat("§8§l ➽ §a"+ p.getName() + "§8§l» §7%2$s");	
				}else{
					e.setFormat("§8§l ➽ §7"+ p.getName() + "§8§l» §7%2$s");
				}
			}
			else{ 
				e.setFormat("§8§l ➽ §7"+ p.getDisplayName() + "§8§l» §7%2$s");
			}
		}
	}

}
