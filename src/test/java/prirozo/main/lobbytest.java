/*
 * Tests the lobby side of the plugin: the stats command and stats item, join and quit with and
 * without BungeeModus, the shop and gadgets menus opened from signs, group-formatted chat, the
 * sidebar scoreboard, and which player events get cancelled. Each test builds players and signs
 * through the plugintest helpers. It then reads back what each player was told, where it stands,
 * which inventory it opened and what the YAML files under plugins//PriroZo hold. Coins and bought
 * items are seeded by writing points.yml and gadgets.yml directly before the player acts.
 */
package prirozo.main;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.Collectors;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.*;
import org.bukkit.inventory.Inventory;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Scoreboard;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

class lobbytest extends plugintest {

	@Test
	void statsShowsGamesGoalsAndCoins() throws Exception {
		Player p = player("Stats");
		// Joining one round makes the played count 1 while goals stay 0; the coins are written
		// afterwards, so the stats show 42.
		joinround(p);
		file("points.yml", p.getUniqueId() + ".points", 42);
		command(p, "stats");
		// The player's message list still holds the join texts, so only the tail is compared; the
		// second argument prints everything said if the check fails.
		assertTrue(said(p).endsWith("§7Spielername: §cStats\n§7Gespielte Spiele: §c1\n§7Erreichte Ziele: §c0\n§7Deine Coins: §c42\n§7=-=-=-=-=-=-=-=-=-= §cPriroZo Stats §7=-=-=-=-=-=-=-=-=-="), said(p));
	}

	@Test
	void joinInBungeeModusWelcomesSendsToSpawnAndGivesTheStatsBanner() {
		Player p = player("Welcome");
		where.put(p, arena.clone());
		PlayerJoinEvent join = fire(new PlayerJoinEvent(p, "joined"));
		assertNull(join.getJoinMessage());
		assertTrue(said(p).contains("Willkommen bei PriroZo!") && said(p).contains("Deine Coins: §b0"));
		assertEquals(spawn, p.getLocation());
		// atLeastOnce accepts any number of scoreboard updates during the join.
		verify(p, atLeastOnce()).setScoreboard(any());
		assertEquals("§c§lStatistiken", p.getInventory().getItem(5).getItemMeta().getDisplayName());
		// Clearing the welcome text means the next check can only pass from what using the slot 5
		// item sends.
		messages.get(p).clear();
		// use fires a right-click in the air holding the item from slot 5.
		assertTrue(use(p, 5).isCancelled());
		assertTrue(said(p).contains("Gespielte Spiele: §b0"));
		assertNull(fire(new PlayerQuitEvent(p, "left")).getQuitMessage());
	}

	@Test
	void joinOutOfBungeeModusLeavesThePlayerAlone() throws Exception {
		// Written to config.yml before the join; the @BeforeEach in plugintest sets it back to
		// true for the next test.
		setting("BungeeModus", false);
		Player p = player("Plain");
		// A stone stack in slot 0 shows whether the join clears or refills the inventory.
		p.getInventory().setItem(0, new org.bukkit.inventory.ItemStack(Material.STONE, 5));
		assertEquals("joined", fire(new PlayerJoinEvent(p, "joined")).getJoinMessage());
		assertNull(p.getInventory().getItem(5));
		assertEquals(Material.STONE, p.getInventory().getItem(0).getType());
		// said joins the kept messages with newlines, so an empty string means the player was told
		// nothing.
		assertEquals("", said(p));
	}

	@Test
	void shopSellsTheLauferForItsCoins() throws Exception {
		Player p = player("Buyer");
		// 350 coins minus the price of 300 leaves the 50 checked below.
		file("points.yml", p.getUniqueId() + ".points", 350);
		click(p, sign(p, "[ji]", "shop", "", ""));
		Inventory shop = opened.get(p);
		assertEquals("§6Shop", shop.getName());
		assertEquals("§b§lLäufer §cCoins: §a300", shop.getItem(0).getItemMeta().getDisplayName());
		// The click is cancelled, so the menu item cannot be taken out.
		assertTrue(clickslot(p, shop, 0).isCancelled());
		assertEquals(50, coins(p));
		// A null key makes file only load, so this reads gadgets.yml as the plugin left it.
		assertTrue(file("gadgets.yml", null, null).getBoolean(p.getUniqueId() + ".Laufer"));
		assertEquals(Material.DIAMOND_BOOTS, p.getInventory().getBoots().getType());
	}

	@Test
	void shopRefusesTooFewCoinsASecondBuyAndPlayersInARound() throws Exception {
		Player p = player("Poor");
		// The shop opens before the coins are written, so the price check must use the balance at
		// click time.
		click(p, sign(p, "[ji]", "shop", "", ""));
		Inventory shop = opened.get(p);
		// 299 is one coin below the price of 300.
		file("points.yml", p.getUniqueId() + ".points", 299);
		clickslot(p, shop, 0);
		assertTrue(said(p).endsWith("Du hast zu wenige Coins! Du benötigst mindestens §b300§c!"));
		assertEquals(299, coins(p));
		// With 500 coins the price is covered, so this refusal and the unchanged balance come from
		// the owned check alone.
		file("gadgets.yml", p.getUniqueId() + ".Laufer", true);
		file("points.yml", p.getUniqueId() + ".points", 500);
		clickslot(p, shop, 0);
		assertTrue(said(p).endsWith("Dieses Item hast du dir bereits erworben!"));
		assertEquals(500, coins(p));
		Player q = player("Playing");
		joinround(q);
		click(q, sign(q, "[ji]", "shop", "", ""));
		// opened only gains an entry when openInventory is called, so a missing key means no menu
		// was opened.
		assertFalse(opened.containsKey(q));
		assertTrue(said(q).contains("Du darfst im Spiel nicht den §6Shop §cbenutzen!"));
	}

	@Test
	void gadgetsWearTheBoughtLauferWithATrailAndSwitchOff() throws Exception {
		Player p = player("Gadget");
		Block gadgets = sign(p, "[ji]", "gadgets", "", "");
		click(p, gadgets);
		Inventory inv = opened.get(p);
		assertEquals("§6Gadgets", inv.getName());
		// Before buying, slot 0 of the gadgets menu shows a barrier.
		assertEquals(Material.BARRIER, inv.getItem(0).getType());
		clickslot(p, inv, 0);
		assertTrue(said(p).endsWith("Dieses Item hast du dir noch nicht gekauft!"));
		file("gadgets.yml", p.getUniqueId() + ".Laufer", true);
		// The sign is clicked again so that the menu is rebuilt after gadgets.yml changed.
		click(p, gadgets);
		inv = opened.get(p);
		clickslot(p, inv, 0);
		assertEquals(Material.DIAMOND_BOOTS, p.getInventory().getBoots().getType());
		moveto(p, spawn);
		// verify without a count means exactly once: one move wearing the boots plays one effect.
		verify(p).playEffect(any(), eq(Effect.ENDER_SIGNAL), eq(1));
		// Slot 8 switches the gadget off and takes the boots away.
		clickslot(p, inv, 8);
		assertNull(p.getInventory().getBoots());
		moveto(p, spawn);
		// The same exact-once check still passes, proving that the second move played no further
		// effect.
		verify(p).playEffect(any(), eq(Effect.ENDER_SIGNAL), eq(1));
	}

	@Test
	void chatIsFormattedByGroupWithASound() throws Exception {
		// The permissions file puts Boss into the Administrator group; Guest below has no entry.
		File pex = new File("plugins//PermissionsEx//permissions.yml");
		pex.getParentFile().mkdirs();
		Files.write(pex.toPath(), "users:\n  Boss:\n    group: [Administrator]\n".getBytes());
		Player p = player("Boss");
		AsyncPlayerChatEvent chat = fire(new AsyncPlayerChatEvent(false, p, "100% fertig", new HashSet<>()));
		// The message is passed as a String.format argument, so the percent sign in it does not
		// break the format string.
		assertEquals("§8§l ➽ §4 Boss§8§l» §c100% fertig", String.format(chat.getFormat(), "Boss", chat.getMessage()));
		verify(p).playSound(any(), eq(Sound.CHICKEN_EGG_POP), eq(1F), eq(1F));
		Player q = player("Guest");
		assertEquals("§8§l ➽ §7Guest§8§l» §7hi", String.format(fire(new AsyncPlayerChatEvent(false, q, "hi", new HashSet<>())).getFormat(), "Guest", "hi"));
		setting("NutzeChatSystem", false);
		// With NutzeChatSystem off, the format stays the default one that AsyncPlayerChatEvent
		// starts with.
		assertEquals("<%1$s> %2$s", fire(new AsyncPlayerChatEvent(false, q, "hi", new HashSet<>())).getFormat());
	}

	@Test
	void scoreboardShowsCoinsGamesGoalsAndTheGroupPrefix() throws Exception {
		Player p = player("Board");
		joinround(p);
		file("points.yml", p.getUniqueId() + ".points", 20);
		// verify with no count below expects exactly one setScoreboard call across the round join
		// and this spawn command.
		command(p, "ji spawn");
		ArgumentCaptor<Scoreboard> board = ArgumentCaptor.forClass(Scoreboard.class);
		verify(p).setScoreboard(board.capture());
		assertEquals("§7» §cPriroZo §7«", board.getValue().getObjective(DisplaySlot.SIDEBAR).getDisplayName());
		// Coins 20, games 1 and goals 0 each carry different leading codes, which keeps the three
		// entries distinct on one scoreboard.
		assertTrue(board.getValue().getEntries().containsAll(Arrays.asList("§l  §c20", "§b   §c1", "§e   §c0")), board.getValue().getEntries().toString());
		// A player without a group gets this team prefix.
		assertEquals("§8[§7S§8] §7", board.getValue().getEntryTeam("Board").getPrefix());
	}

	@Test
	void bungeeModusBlocksEverythingButAdminsBuilding() {
		Player p = player("Guard");
		Player admin = player("Builder");
		// The admin has both the permission and creative mode.
		when(admin.hasPermission("prirozo.admin")).thenReturn(true);
		when(admin.getGameMode()).thenReturn(GameMode.CREATIVE);
		Block b = setblock(Material.STONE);
		assertFalse(fire(new BlockPlaceEvent(b, null, b, null, admin, true)).isCancelled());
		assertFalse(fire(new BlockBreakEvent(b, admin)).isCancelled());
		// In BungeeModus, every protected event is cancelled for a plain player even outside a
		// round.
		for (Cancellable e : protectedEvents(p)) {
			assertTrue(e.isCancelled(), e.toString());
		}
		assertNull(fire(new PlayerDeathEvent(p, new ArrayList<>(), 0, "died")).getDeathMessage());
	}

	@Test
	void outOfBungeeModusOnlyTheRoundIsProtected() throws Exception {
		setting("BungeeModus", false);
		Player p = player("Free");
		List<Cancellable> free = protectedEvents(p);
		// The order follows protectedEvents (place, break, damage, drop, hunger, PvP, click), so
		// only hunger and PvP are cancelled outside a round.
		assertEquals("[false, false, false, false, true, true, false]", free.stream().map(Cancellable::isCancelled).collect(Collectors.toList()).toString());
		assertEquals("died", fire(new PlayerDeathEvent(p, new ArrayList<>(), 0, "died")).getDeathMessage());
		// Once the player is in a round, every event in the list is cancelled again.
		joinround(p);
		for (Cancellable e : protectedEvents(p)) {
			assertTrue(e.isCancelled(), e.toString());
		}
		assertNull(fire(new PlayerDeathEvent(p, new ArrayList<>(), 0, "died")).getDeathMessage());
	}

	/** Build, break, damage, drop, hunger, PvP and an inventory click of the player. */
	static List<Cancellable> protectedEvents(Player p) {
		Block b = setblock(Material.STONE);
		List<Cancellable> events = new ArrayList<>();
		events.add(fire(new BlockPlaceEvent(b, null, b, null, p, true)));
		events.add(fire(new BlockBreakEvent(b, p)));
		events.add(fire(new EntityDamageEvent(p, DamageCause.FALL, 2.0)));
		events.add(fire(new PlayerDropItemEvent(p, mock(Item.class))));
		events.add(fire(new FoodLevelChangeEvent(p, 5)));
		// The damager is another player mock, so this counts as PvP damage to p.
		events.add(fire(new EntityDamageByEntityEvent(mock(Player.class), p, DamageCause.ENTITY_ATTACK, 2.0)));
		// The clicked inventory has the same name as the player's own inventory.
		events.add(clickslot(p, inventory(Inventory.class, "container.inventory"), 0));
		return events;
	}
}
