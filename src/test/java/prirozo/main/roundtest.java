/*
 * Tests a round in arena A: joining from a sign with a delayed teleport, checkpoint blocks with
 * and without pressure plates, the blaze rod, glowstone and redstone items, fall respawn, the
 * diamond-block finish and the respawn location. A player stands at y 4 on a block placed with
 * setblock at y 3. Every test uses its own coordinates, because the block map lasts for the whole
 * JVM. tick() runs the join and finish delays.
 */
package prirozo.main;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.junit.jupiter.api.Test;

class roundtest extends plugintest {

	@Test
	void joinSignSendsThePlayerIntoTheArenaAfter2Seconds() {
		Player p = player("Join");
		org.bukkit.block.Block b = sign(p, "[ji]", "join", "A", "");
		// The plugin's rewritten sign lines are joined with "/" for one comparison.
		assertEquals("§bPriroZo/§7=========/§aJoin/A", String.join("/", ((org.bukkit.block.Sign) b.getState()).getLines()));
		click(p, b);
		// A second click before the tick must not cause a second join; the played count below
		// stays 1.
		click(p, b);
		assertTrue(said(p).contains("in 2 Sekunden"));
		// Until the tick, the player stays at the spawn.
		assertEquals(spawn, p.getLocation());
		tick();
		assertEquals(arena, p.getLocation());
		assertEquals(Material.BLAZE_ROD, p.getInventory().getItem(0).getType());
		assertEquals(Material.GLOWSTONE_DUST, p.getInventory().getItem(4).getType());
		assertEquals(Material.REDSTONE, p.getInventory().getItem(8).getType());
		assertEquals(1, stats.getPlayed(p.getUniqueId()));
		assertTrue(sign.ingame.contains(p));
	}

	@Test
	void joinSignRefusesAMissingMapAndAPlayerInARound() {
		Player p = player("Nope");
		click(p, sign(p, "[ji]", "join", "Nope", ""));
		tick();
		// assertEquals on the whole text proves that only the refusal was sent.
		assertEquals("§8[§cPriroZo§8] §cDie Map §eNope §cexistiert nicht.", said(p));
		assertFalse(sign.ingame.contains(p));
		assertNull(p.getInventory().getItem(0));
		assertEquals(0, stats.getPlayed(p.getUniqueId()));
		joinround(p);
		// The second join happens while the player is still in the round and is refused, so the
		// played count stays 1.
		joinround(p);
		assertTrue(said(p).endsWith("Du bist noch im Spiel. Führe §e/JI Spawn §caus!"));
		assertEquals(1, stats.getPlayed(p.getUniqueId()));
	}

	@Test
	void steppingOnIronEmeraldOrGoldSetsACheckpoint() {
		Player p = player("Checkpoint");
		joinround(p);
		String[] kinds = {"Eisenblock", "Emeraldblock", "Goldblock"};
		Material[] blocks = {Material.IRON_BLOCK, Material.EMERALD_BLOCK, Material.GOLD_BLOCK};
		for (int i = 0; i < 3; i++) {
			// The block sits at y 3, directly under feet at y 4.
			setblock(30 + i, 3, 30, blocks[i]);
			moveto(p, new Location(world, 30.5 + i, 4, 30.5));
			assertTrue(said(p).endsWith(kinds[i] + " §7Checkpoint gesetzt!"), said(p));
		}
	}

	@Test
	void withPressurePlatesOnlyAPlateOnTheBlockSetsACheckpoint() throws Exception {
		setting("CheckpointsMitDruckplatte", true);
		Player p = player("Plate");
		joinround(p);
		setblock(40, 3, 40, Material.IRON_BLOCK);
		moveto(p, new Location(world, 40.5, 4, 40.5));
		assertFalse(checkpoint.cp1iron.contains(p));
		// The plate occupies the same block as the feet, at y 4.
		setblock(40, 4, 40, Material.IRON_PLATE);
		moveto(p, new Location(world, 40.5, 4, 40.5));
		assertTrue(checkpoint.cp1iron.contains(p));
		// Reset to air so that the plate does not carry over to later moves at this position.
		setblock(40, 4, 40, Material.AIR);
	}

	@Test
	void blazeRodGoesBackToTheLastCheckpointElseTheStart() {
		Player p = player("Back");
		joinround(p);
		where.put(p, new Location(world, 99, 4, 99));
		use(p, 0);
		assertEquals(arena, p.getLocation());
		setblock(50, 3, 50, Material.GOLD_BLOCK);
		Location gold = new Location(world, 50.5, 4, 50.5);
		moveto(p, gold);
		where.put(p, new Location(world, 99, 4, 99));
		use(p, 0);
		assertEquals(gold, p.getLocation());
		assertTrue(said(p).endsWith("Du wurdest zu deinem letzem Checkpoint teleportiert!"));
	}

	@Test
	void fallingMoreThan50BlocksTeleportsBackUnlessSwitchedOff() throws Exception {
		Player p = player("Fall");
		joinround(p);
		// 51 is one block over the 50 limit.
		when(p.getFallDistance()).thenReturn(51f);
		moveto(p, new Location(world, 60, 40, 60));
		assertEquals(arena, p.getLocation());
		assertTrue(said(p).endsWith("§7teleportiert!"));
		setting("AutomatischerRespawnBeimFallen", false);
		moveto(p, new Location(world, 60, 40, 60));
		// With the switch off, the player stays where it fell.
		assertEquals(new Location(world, 60, 40, 60), p.getLocation());
	}

	@Test
	void diamondBlockFinishesTheRoundWithCoinsThenSpawn() throws Exception {
		Player p = player("Goal");
		joinround(p);
		setblock(70, 3, 70, Material.DIAMOND_BLOCK);
		moveto(p, new Location(world, 70.5, 4, 70.5));
		assertTrue(said(p).contains("§cDu hast das Jump And Run abgeschlossen!"));
		assertEquals(1, stats.getReach(p.getUniqueId()));
		// A fresh UUID starts at 0 coins, so a single finish gives 10.
		assertEquals(10, coins(p));
		verify(p).setGameMode(GameMode.SPECTATOR);
		tick();
		// atLeast(2) also counts survival switches made earlier in the round.
		verify(p, atLeast(2)).setGameMode(GameMode.SURVIVAL);
		assertEquals(spawn, p.getLocation());
		assertFalse(sign.ingame.contains(p) || reach.ziel.contains(p));
	}

	@Test
	void redstoneLeavesTheRound() {
		Player p = player("Leave");
		joinround(p);
		assertTrue(use(p, 8).isCancelled());
		assertEquals(spawn, p.getLocation());
		assertFalse(sign.ingame.contains(p));
		assertNull(p.getInventory().getItem(8));
	}

	@Test
	void glowstoneHidesThenShowsTheOtherPlayers() {
		Player p = player("Hide");
		Player other = player("Seen");
		joinround(p);
		use(p, 4);
		assertFalse(p.canSee(other));
		use(p, 4);
		assertTrue(p.canSee(other));
		// Exactly two toggle messages, each starting with the prefix and then a colour code.
		assertEquals(2, messages.get(p).stream().filter(m -> m.startsWith(main.Prefix + "§") && m.contains("Spieler sind nun")).count());
	}

	@Test
	void respawnIsAtTheLastCheckpointElseTheArenaStart() {
		Player p = player("Respawn");
		Location bed = new Location(world, 1, 4, 1);
		// Outside a round, the respawn location is left at the bed.
		assertEquals(bed, fire(new PlayerRespawnEvent(p, bed, false)).getRespawnLocation());
		joinround(p);
		assertEquals(arena, fire(new PlayerRespawnEvent(p, bed, false)).getRespawnLocation());
		setblock(80, 3, 80, Material.EMERALD_BLOCK);
		Location emerald = new Location(world, 80.5, 4, 80.5);
		moveto(p, emerald);
		// After the emerald checkpoint, respawn uses it instead of the arena start.
		assertEquals(emerald, fire(new PlayerRespawnEvent(p, bed, false)).getRespawnLocation());
	}
}
