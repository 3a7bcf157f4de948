/*
 * Builds one fake Bukkit server for every test class in a static initializer. A Mockito server
 * answers through the real SimplePluginManager and SimpleCommandMap, its scheduler stores tasks
 * until tick() runs them, and scoreboards are real CraftBukkit ones. Players, blocks and
 * inventories are mocks backed by static maps. After the plugin is initialised and enabled
 * reflectively, an admin sets the spawn and creates arena A, and all tests share that state.
 * Before each test the config switches and the online list are reset; after each test, anything
 * logged as SEVERE fails it.
 */
package prirozo.main;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.*;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.*;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.command.*;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemFactory;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** One mocked server a JVM, with the real plugin manager and command map; the plugin is enabled as the server does it. */
abstract class plugintest {

	/** The jar's Server has two getOnlinePlayers() (Player[] and Collection): this one is the Collection the plugin calls. */
	static abstract class testserver implements Server {
		/**
		 * The setup stubs getOnlinePlayers with thenCallRealMethod, so the plugin sees this live
		 * list.
		 */
		public Collection<? extends Player> getOnlinePlayers() {
			return online;
		}
	}

	static List<Player> online = new ArrayList<>();
	static Server server = mock(testserver.class);
	static SimpleCommandMap commands = new SimpleCommandMap(server);
	static SimplePluginManager manager = new SimplePluginManager(server, commands);
	static ConsoleCommandSender console = mock(ConsoleCommandSender.class);
	static World world = mock(World.class);
	/**
	 * Pending tasks by id; insertion order makes tick run them in scheduling order.
	 */
	static Map<Integer, Runnable> tasks = new LinkedHashMap<>();
	/**
	 * Ids only increase, so a cancelled id is never reused.
	 */
	static int taskid;
	static List<String> vanilla = new ArrayList<>();
	static List<String> errors = new ArrayList<>();
	/**
	 * Keyed by block coordinates as "x,y,z"; the entries last for the whole JVM.
	 */
	static Map<String, Block> blocks = new HashMap<>();
	static Map<Player, List<String>> messages = new HashMap<>();
	static Map<Player, Location> where = new HashMap<>();
	static Map<Player, Inventory> opened = new HashMap<>();
	static Location spawn = new Location(world, 0.5, 4, 0.5);
	static Location arena = new Location(world, 20.5, 4, 20.5);
	/**
	 * Creating a mock skips the JavaPlugin constructor; init and setEnabled below supply the state
	 * that a server would set.
	 */
	static main pl = mock(main.class, CALLS_REAL_METHODS);

	static {
		try {
			Logger logger = Logger.getLogger("server");
			logger.addHandler(new Handler() {
				public void publish(LogRecord r) {
					// Only SEVERE records are kept; noErrors checks them after each test.
					if (r.getLevel() == Level.SEVERE) errors.add(r.getMessage() + " " + r.getThrown());
				}
				public void flush() {}
				public void close() {}
			});
			BukkitScheduler scheduler = mock(BukkitScheduler.class);
			// Both scheduling overloads ignore the delay, so the next tick runs everything that is
			// pending.
			when(scheduler.scheduleSyncDelayedTask(any(), any(Runnable.class), anyLong())).thenAnswer(i -> { tasks.put(++taskid, i.getArgument(1)); return taskid; });
			when(scheduler.scheduleSyncDelayedTask(any(), any(Runnable.class))).thenAnswer(i -> { tasks.put(++taskid, i.getArgument(1)); return taskid; });
			// A cancelled task is removed, so tick never runs it.
			doAnswer(i -> tasks.remove(i.getArgument(0))).when(scheduler).cancelTask(anyInt());
			// A real scoreboard is built through its non-public constructor around a fresh
			// server-side scoreboard, so objectives, teams and entries behave as on a server.
			Constructor<?> board = Class.forName("org.bukkit.craftbukkit.v1_8_R3.scoreboard.CraftScoreboard").getDeclaredConstructor(net.minecraft.server.v1_8_R3.Scoreboard.class);
			board.setAccessible(true);
			ScoreboardManager boards = mock(ScoreboardManager.class);
			when(boards.getNewScoreboard()).thenAnswer(i -> (Scoreboard) board.newInstance(new net.minecraft.server.v1_8_R3.Scoreboard()));
			when(server.getLogger()).thenReturn(logger);
			when(server.getPluginManager()).thenReturn(manager);
			when(server.getScheduler()).thenReturn(scheduler);
			when(server.getScoreboardManager()).thenReturn(boards);
			when(server.getItemFactory()).thenReturn(CraftItemFactory.instance());
			when(server.getConsoleSender()).thenReturn(console);
			when(server.getServerName()).thenReturn("JumpServer");
			when(server.getWorld("world")).thenReturn(world);
			when(server.getOnlinePlayers()).thenCallRealMethod();
			// Commands go through the real command map, so plugin commands and the vanilla ones
			// registered later all execute.
			when(server.dispatchCommand(any(), anyString())).thenAnswer(i -> commands.dispatch(i.getArgument(0), i.getArgument(1)));
			when(server.getPluginCommand(anyString())).thenAnswer(i -> commands.getCommand(i.getArgument(0)));
			// Each created inventory is a map-backed mock carrying the requested title.
			when(server.createInventory(any(), anyInt(), anyString())).thenAnswer(i -> inventory(Inventory.class, i.getArgument(2)));
			when(world.getName()).thenReturn("world");
			// Positions with no stored block answer as air through block().
			when(world.getBlockAt(any(Location.class))).thenAnswer(i -> block((Location) i.getArgument(0)));
			// Bukkit.setServer accepts a server only once per JVM, so this setup is static and
			// shared.
			Bukkit.setServer(server);

			// a fresh server folder each run
			if (new File("plugins").exists()) {
				try (java.util.stream.Stream<java.nio.file.Path> old = java.nio.file.Files.walk(new File("plugins").toPath())) {
					// Reverse order deletes files before their folders, so each folder is empty
					// when it is deleted.
					old.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
				}
			}
			new File("plugins").mkdirs();
			PluginDescriptionFile description = new PluginDescriptionFile(plugintest.class.getResourceAsStream("/plugin.yml"));
			Method init = JavaPlugin.class.getDeclaredMethod("init", org.bukkit.plugin.PluginLoader.class, Server.class, PluginDescriptionFile.class, File.class, File.class, ClassLoader.class);
			init.setAccessible(true);
			// The data folder plugins//PriroZo is the one that file() reads and writes.
			init.invoke(pl, new JavaPluginLoader(server), server, description, new File("plugins//PriroZo"), new File("PriroZo.jar"), plugintest.class.getClassLoader());
			// Commands declared in plugin.yml are registered with priroZo as the fallback prefix.
			commands.registerAll("priroZo", PluginCommandYamlParser.parse(pl));
			Method enable = JavaPlugin.class.getDeclaredMethod("setEnabled", boolean.class);
			enable.setAccessible(true);
			// setEnabled(true) runs onEnable the way the server would.
			enable.invoke(pl, true);
			// the server is up: its vanilla commands are there, then the first tick runs
			for (String name : new String[] {"gamerule", "difficulty"}) {
				// These vanilla commands only record their label and arguments into vanilla.
				commands.register("minecraft", new Command(name) {
					public boolean execute(CommandSender sender, String label, String[] args) {
						return vanilla.add(label + " " + String.join(" ", args));
					}
				});
			}
			// The tick comes after the registration, so tasks scheduled during enable find the
			// vanilla commands.
			tick();
			Player admin = player("Admin");
			where.put(admin, spawn.clone());
			// where.put moves the admin before each command, so setspawn records spawn and create
			// A records arena.
			Bukkit.dispatchCommand(admin, "ji setspawn");
			where.put(admin, arena.clone());
			Bukkit.dispatchCommand(admin, "ji create A");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@BeforeEach
	void defaults() throws Exception {
		// Players created by earlier tests leave the online list; the admin's spawn and arena stay
		// in the files.
		online.clear();
		// Restores every switch that a test may change.
		setting("BungeeModus", true);
		setting("CheckpointsMitDruckplatte", false);
		setting("AutomatischerRespawnBeimFallen", true);
		setting("NutzeChatSystem", true);
	}

	@AfterEach
	void noErrors() {
		// The errors are copied and cleared before throwing, so one failure does not also fail the
		// next test.
		List<String> seen = new ArrayList<>(errors);
		errors.clear();
		if (!seen.isEmpty()) throw new AssertionError("errors on the console: " + seen);
	}

	static void tick() {
		// A snapshot is taken first, so tasks scheduled while these run wait for the next tick.
		List<Runnable> due = new ArrayList<>(tasks.values());
		tasks.clear();
		due.forEach(Runnable::run);
	}

	static void setting(String key, Object value) throws Exception {
		file("config.yml", key, value);
	}

	/**
	 * Each call reloads the file from disk; a null key only reads, any other key is set and saved
	 * first.
	 */
	static YamlConfiguration file(String name, String key, Object value) throws Exception {
		File file = new File("plugins//PriroZo//" + name);
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		if (key != null) {
			cfg.set(key, value);
			cfg.save(file);
		}
		return cfg;
	}

	static <T extends Inventory> T inventory(Class<T> type, String name) {
		Map<Integer, ItemStack> items = new HashMap<>();
		T inv = mock(type);
		when(inv.getName()).thenReturn(name);
		// Items live in a map; setting null stores null, so getItem then returns null.
		doAnswer(i -> items.put(i.getArgument(0), i.getArgument(1))).when(inv).setItem(anyInt(), any());
		when(inv.getItem(anyInt())).thenAnswer(i -> items.get(i.getArgument(0)));
		doAnswer(i -> { items.clear(); return null; }).when(inv).clear();
		if (inv instanceof PlayerInventory) {
			PlayerInventory pinv = (PlayerInventory) inv;
			// Boots are kept under key -1, which no slot uses.
			doAnswer(i -> items.put(-1, i.getArgument(0))).when(pinv).setBoots(any());
			when(pinv.getBoots()).thenAnswer(i -> items.get(-1));
		}
		return inv;
	}

	/** A player online, at the spawn; what it is told is kept, teleports move it, hidden players stay hidden. */
	static Player player(String name) {
		Player p = mock(Player.class);
		// A fresh random UUID means that coins, stats and gadgets from earlier tests never carry
		// over.
		UUID uuid = UUID.randomUUID();
		Set<Player> hidden = new HashSet<>();
		PlayerInventory inv = inventory(PlayerInventory.class, "container.inventory");
		messages.put(p, new ArrayList<>());
		where.put(p, spawn.clone());
		when(p.getName()).thenReturn(name);
		when(p.getDisplayName()).thenReturn(name);
		when(p.getUniqueId()).thenReturn(uuid);
		when(p.getWorld()).thenReturn(world);
		when(p.getInventory()).thenReturn(inv);
		// A clone is returned, so a caller changing it cannot move the player.
		when(p.getLocation()).thenAnswer(i -> where.get(p).clone());
		// The teleport stores a clone and returns true, because player() always stores a location
		// first.
		when(p.teleport(any(Location.class))).thenAnswer(i -> where.put(p, ((Location) i.getArgument(0)).clone()) != null);
		doAnswer(i -> messages.get(p).add(i.getArgument(0))).when(p).sendMessage(anyString());
		doAnswer(i -> hidden.add(i.getArgument(0))).when(p).hidePlayer(any());
		doAnswer(i -> hidden.remove(i.getArgument(0))).when(p).showPlayer(any());
		// canSee is true unless hidePlayer has recorded that player.
		when(p.canSee(any())).thenAnswer(i -> !hidden.contains(i.getArgument(0)));
		// Only the latest inventory opened by each player is kept, and no view is returned.
		when(p.openInventory(any(Inventory.class))).thenAnswer(i -> { opened.put(p, i.getArgument(0)); return null; });
		online.add(p);
		return p;
	}

	static String said(Player p) {
		return String.join("\n", messages.get(p));
	}

	static Block block(Location loc) {
		// Unknown positions get one air block, which is then cached under its coordinates.
		return blocks.computeIfAbsent(loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ(), k -> setblock(Material.AIR));
	}

	static Block setblock(Material type) {
		Block b = mock(Block.class);
		when(b.getType()).thenReturn(type);
		// Only getRelative(SELF) is stubbed to return the block itself.
		when(b.getRelative(BlockFace.SELF)).thenReturn(b);
		return b;
	}

	/**
	 * Overwrites a position for the rest of the JVM, so tests choose their own coordinates.
	 */
	static void setblock(int x, int y, int z, Material type) {
		blocks.put(x + "," + y + "," + z, setblock(type));
	}

	static <T extends Event> T fire(T event) {
		manager.callEvent(event);
		return event;
	}

	static void command(Player p, String line) {
		Bukkit.dispatchCommand(p, line);
	}

	static void moveto(Player p, Location to) {
		// where changes before the event, so getLocation inside the handlers already returns the
		// target; from is the previous location.
		Location from = where.put(p, to.clone());
		fire(new PlayerMoveEvent(p, from, to.clone()));
	}

	/** A sign the player writes; the block it stands on answers with the lines the plugin made of it. */
	static Block sign(Player p, String... lines) {
		Block b = setblock(Material.SIGN_POST);
		// The plugin may rewrite the lines in SignChangeEvent; the sign state answers with the
		// lines after the event.
		SignChangeEvent e = fire(new SignChangeEvent(b, p, lines));
		Sign s = mock(Sign.class);
		for (int i = 0; i < 4; i++) {
			when(s.getLine(i)).thenReturn(e.getLine(i));
		}
		when(s.getLines()).thenReturn(e.getLines());
		when(b.getState()).thenReturn(s);
		return b;
	}

	static PlayerInteractEvent click(Player p, Block b) {
		// A right-click on the block with an empty hand.
		return fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, null, b, BlockFace.UP));
	}

	static PlayerInteractEvent use(Player p, int slot) {
		// A right-click in the air holding the item from the given slot.
		return fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getInventory().getItem(slot), null, BlockFace.UP));
	}

	/** The player clicks the join sign of arena A and the 2 seconds pass. */
	static void joinround(Player p) {
		click(p, sign(p, "[ji]", "join", "A", ""));
		// The tick runs the delayed teleport into the arena.
		tick();
	}

	static InventoryClickEvent clickslot(Player p, Inventory top, int slot) {
		// The item is read before the event, so the view shows the item as it was at click time.
		ItemStack item = top.getItem(slot);
		InventoryView view = mock(InventoryView.class);
		when(view.getTopInventory()).thenReturn(top);
		when(view.getPlayer()).thenReturn(p);
		when(view.getItem(slot)).thenReturn(item);
		return fire(new InventoryClickEvent(view, SlotType.CONTAINER, slot, ClickType.LEFT, InventoryAction.PICKUP_ALL));
	}

	static int coins(Player p) throws Exception {
		// A player without an entry reads as 0 coins.
		return file("points.yml", null, null).getInt(p.getUniqueId() + ".points");
	}
}
