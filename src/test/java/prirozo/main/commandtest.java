package prirozo.main;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class commandtest extends plugintest {

	@Test
	void infoNamesThePluginItsVersionAndTheAdminCommand() {
		Player p = player("Info");
		command(p, "ji");
		assertTrue(said(p).contains("Plugin Name: PriroZo") && said(p).contains("Plugin Version: 1.3.6") && said(p).contains("/JI admin"), said(p));
	}

	@Test
	void theConsoleIsToldThatTheCommandsAreForPlayers() {
		Bukkit.dispatchCommand(console, "ji");
		Bukkit.dispatchCommand(console, "stats");
		// console is one mock for the whole JVM, so this count also includes the same message sent
		// by other tests.
		verify(console, times(2)).sendMessage("§8[§cPriroZo§8] §cDiesen Befehl können nur Spieler ausführen!");
	}

	@Test
	void adminListsTheCommandsBetweenLines() {
		Player p = player("Help");
		command(p, "ji admin");
		String help = said(p).trim();
		assertTrue(help.startsWith("§7=====") && help.endsWith("=====") && help.contains("/JI §aCreate [ArenaName]"), help);
	}

	@Test
	void setspawnSavesTheSpotToLocs() throws Exception {
		Player p = player("Setspawn");
		file("locs.yml", "Spawn", null);
		command(p, "ji spawn");
		assertTrue(said(p).contains("Es wurde noch kein Spawn gesetzt."), said(p));
		command(p, "ji setspawn");
		assertTrue(said(p).contains("Der Spawn wurde gesetzt!"));
		YamlConfiguration locs = file("locs.yml", null, null);
		// The player stands at the spawn (0.5, 4, 0.5), so X is saved as 0.5 and Y as 4.0.
		assertEquals(0.5, locs.getDouble("Spawn.X"));
		assertEquals(4.0, locs.getDouble("Spawn.Y"));
		assertEquals("world", locs.getString("Spawn.WeltName"));
	}

	@Test
	void spawnTakesThePlayerOutOfTheRound() {
		Player p = player("Spawn");
		Player other = player("Other");
		joinround(p);
		// Iron under the arena start (block 20, 3, 20) gives an iron checkpoint on arrival, which
		// /ji spawn must clear; it is removed again for later tests.
		setblock(20, 3, 20, Material.IRON_BLOCK);
		moveto(p, arena);
		p.hidePlayer(other);
		command(p, "ji spawn");
		assertEquals(spawn, p.getLocation());
		assertFalse(sign.ingame.contains(p) || checkpoint.cp1iron.contains(p));
		assertNull(p.getInventory().getItem(0));
		assertTrue(p.canSee(other));
		verify(p).setScoreboard(org.mockito.ArgumentMatchers.any());
		setblock(20, 3, 20, Material.AIR);
	}

	@Test
	void createSavesTheArenaOnce() throws Exception {
		Player p = player("Create");
		where.put(p, new Location(world, 5, 4, 7));
		command(p, "ji create C");
		YamlConfiguration arenen = file("arena.yml", null, null);
		assertEquals(7.0, arenen.getDouble("Arenen.C.Z"));
		assertTrue(arenen.getStringList("Maps").contains("C"));
		command(p, "ji create C");
		assertTrue(said(p).endsWith("existiert bereits!"), said(p));
	}

	@Test
	void createplusSavesAPlusArena() throws Exception {
		Player p = player("Plus");
		command(p, "ji createplus P");
		YamlConfiguration arenen = file("arena.yml", null, null);
		assertEquals("world", arenen.getString("ArenenPlus.P.WeltName"));
		assertTrue(arenen.getStringList("Maps").contains("P"));
	}

	@Test
	void mapsListsEveryMapAndCountsThem() throws Exception {
		Player p = player("Maps");
		command(p, "ji maps");
		int maps = file("arena.yml", null, null).getStringList("Maps").size();
		// Two lines besides one line per map.
		assertEquals(maps + 2, messages.get(p).size());
		assertTrue(said(p).contains("Map:§6 A") && said(p).endsWith("Maps insgesamt: §7" + maps), said(p));
	}

	@Test
	void removeDeletesAnArenaAndKnowsAnUnknownOne() throws Exception {
		Player p = player("Remove");
		command(p, "ji create R");
		command(p, "ji remove R");
		YamlConfiguration arenen = file("arena.yml", null, null);
		assertNull(arenen.get("Arenen.R"));
		assertFalse(arenen.getStringList("Maps").contains("R"));
		command(p, "ji remove R");
		assertTrue(said(p).endsWith("§cexistiert nicht!"), said(p));
	}

	@Test
	void renameMovesTheArenaDataAndKnowsAnUnknownOne() throws Exception {
		Player p = player("Rename");
		where.put(p, new Location(world, 3, 4, 9));
		command(p, "ji create Old");
		command(p, "ji rename Old New");
		YamlConfiguration arenen = file("arena.yml", null, null);
		assertNull(arenen.get("Arenen.Old"));
		assertEquals(9.0, arenen.getDouble("Arenen.New.Z"));
		assertEquals("world", arenen.getString("Arenen.New.WeltName"));
		assertTrue(arenen.getStringList("Maps").contains("New") && !arenen.getStringList("Maps").contains("Old"));
		// Renaming onto the fixture's arena A must leave both arenas as they were.
		command(p, "ji rename New A");
		assertTrue(said(p).contains("Eine Arena unter dem Namen §eA§c existiert bereits!"), said(p));
		assertEquals(9.0, file("arena.yml", null, null).getDouble("Arenen.New.Z"));
		assertEquals(20.5, file("arena.yml", null, null).getDouble("Arenen.A.Z"));
		command(p, "ji rename Old Other");
		assertTrue(said(p).contains("Es existiert keine Map unter §eOld"), said(p));
	}

	@Test
	void updateShowsTheChangelog() {
		Player p = player("Update");
		command(p, "ji update");
		// Exactly eight messages; a changelog line added or removed breaks this.
		assertEquals(8, messages.get(p).size());
		assertTrue(said(p).startsWith("§bWas ist neu in dem Update? 1.3.+"));
	}
}
