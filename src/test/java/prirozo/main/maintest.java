/*
 * Tests the plugin's enable and disable life cycle and its cloud report, using the one server,
 * plugin and set of files that plugintest prepares for the whole JVM.
 */
package prirozo.main;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.verify;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.*;

import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredListener;
import org.junit.jupiter.api.Test;

class maintest extends plugintest {

	@Test
	void enableWritesTheFilesSetsTheWorldRulesAndRegistersEveryListener() throws Exception {
		// Enable ran in plugintest's static setup, so these console lines are already recorded.
		verify(console).sendMessage("§aPriroZo - Erfolgreich aktiviert.");
		verify(console).sendMessage("§aDie Fileconfiguration wurde geladen!");
		for (String name : new String[] {"arena", "locs", "stats", "points", "gadgets", "config"}) {
			assertTrue(new File("plugins//PriroZo//" + name + ".yml").exists(), name);
		}
		// config.yml must hold exactly these five keys, no more.
		assertEquals(new HashSet<>(Arrays.asList("UseScoreboard", "BungeeModus", "CheckpointsMitDruckplatte", "NutzeChatSystem", "AutomatischerRespawnBeimFallen")),
				file("config.yml", null, null).getKeys(false));
		// The vanilla commands are registered only after enable and before the first tick, so
		// these lines show that the plugin issued them from a scheduled task.
		assertEquals(Arrays.asList("gamerule doMobSpawning false", "difficulty peaceful"), vanilla);

		Set<Class<?>> registered = new HashSet<>();
		for (RegisteredListener l : HandlerList.getRegisteredListeners(pl)) {
			registered.add(l.getListener().getClass());
		}
		Set<Class<?>> listeners = new HashSet<>();
		// Every compiled class in the prirozo.main output folder is loaded, and each Listener must
		// be registered; the sets must match both ways.
		for (String f : new File(main.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toPath().resolve("prirozo/main").toFile().list()) {
			Class<?> c = Class.forName("prirozo.main." + f.replace(".class", ""));
			if (Listener.class.isAssignableFrom(c)) listeners.add(c);
		}
		// Guards against an empty scan, which would make the equality below pass trivially.
		assertTrue(listeners.contains(outarena.class) && listeners.contains(versteckitem.class));
		assertEquals(listeners, registered);

		pl.onDisable();
		verify(console).sendMessage("§cPriroZo - Deaktiviert.");
	}

	@Test
	void loadCloudTellsTheCloudThisServerIsOnlineWith50Slots() {
		PrintStream out = System.out;
		ByteArrayOutputStream told = new ByteArrayOutputStream();
		// loadCloud reports through System.out; the stream is captured here and restored in
		// finally, even if the call throws.
		System.setOut(new PrintStream(told));
		try {
			pl.loadCloud();
		} finally {
			System.setOut(out);
		}
		assertTrue(told.toString().contains("JumpServer: online=true, maxplayers=50"), told.toString());
	}
}
