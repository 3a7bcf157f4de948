package prirozo.main;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class quit implements Listener{

@EventHandler
public void onQuit(PlayerQuitEvent e) {
	e.getPlayer();
	int i = Bukkit.getOnlinePlayers().size() - 1;
	e.setQuitMessage(null);
}
}
