/*
 * Suppresses the broadcast leave message by clearing it on every quit.
 */
package prirozo.main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class quit implements Listener{

@EventHandler
public void onQuit(PlayerQuitEvent e) {
	e.setQuitMessage(null);
}
}
