/*
 * Drives a gadget menu that is opened from a sign. onSignChange turns a sign typed as "[ji]" /
 * "gadgets" into a formatted gadget sign. onInteract opens a nine-slot menu when a player outside
 * a game right-clicks such a sign. onClick handles that menu: it equips the runner boots, refuses
 * the barrier, or strips all armour. The laufer list it keeps is what gadgets.onMove checks to
 * show the trail effect.
 */
package prirozo.main;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class gginv implements Listener {

	/**
	 * Players who have equipped the runner boots; entries are added by the boots click and removed
	 * by the disable click.
	 */
	static ArrayList<Player> laufer=new ArrayList<Player>();
	
	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		
		// The check is case-insensitive, so "[JI]" on the first line also matches.
		if((e.getLine(0).equalsIgnoreCase("[ji]")) && (e.getLine(1).equalsIgnoreCase("gadgets"))) {
			e.setLine(0, "§bPriroZo");
			e.setLine(1, "§7=========");
			e.setLine(2, "§6[GADGETS]");
			e.setLine(3, "§7=========");
		}

	

	
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p=e.getPlayer();
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK) 
		if((e.getClickedBlock().getType() == Material.WALL_SIGN) || (e.getClickedBlock().getType() == Material.SIGN_POST) ) {
			if(sign.ingame.contains(p)==false) {
			Sign s=(Sign)e.getClickedBlock().getState();
			
			
		
		// Matches the exact colour-coded text that onSignChange writes to the third line (index
		// 2), so only signs made through that handler open the menu.
		if(s.getLine(2).equalsIgnoreCase("§6[GADGETS]"))	{
			Inventory inv=Bukkit.createInventory(null, 9, "§6Gadgets");
			
			
			
			
			ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS, 1);
			ItemMeta bootsMeta = boots.getItemMeta();
			bootsMeta.setDisplayName("§b§lLäufer Schuhe");
			boots.setItemMeta(bootsMeta);
			
			ItemStack barrier = new ItemStack(Material.BARRIER, 1);
			ItemMeta barrierMeta = barrier.getItemMeta();
			barrierMeta.setDisplayName("§c§lLäufer");
			barrier.setItemMeta(barrierMeta);
			
			ItemStack disable = new ItemStack(Material.REDSTONE_BLOCK, 1);
			ItemMeta disableMeta = disable.getItemMeta();
			disableMeta.setDisplayName("§c§lDeaktiviere Gadgets");
			disable.setItemMeta(disableMeta);
			
			// gadgets.yml records ownership per player UUID; a missing "<uuid>.Laufer" key reads
			// as false, so the player sees the barrier instead of the boots.
			File file = new File("plugins//PriroZo//gadgets.yml");
			YamlConfiguration gg = YamlConfiguration.loadConfiguration(file);
			inv.setItem(8, disable);
			if((gg.getBoolean(p.getUniqueId()+".Laufer")==true)) {
				inv.setItem(0, boots);
			}else{
				inv.setItem(0, barrier);
			}
			
			
			inv.setItem(8, disable);
		p.openInventory(inv);
		}
			}else{
				// Sent for any sign right-clicked while the player is in a game, not only gadget
				// signs.
				p.sendMessage(main.Prefix+"§cDu darfst im Spiel nicht den §6Shop §cbenutzen!");
			}
	}
	}
	@SuppressWarnings({ "static-access", "deprecation" })
	@EventHandler
	public void onClick(InventoryClickEvent e) {
	
		Player p=(Player)e.getWhoClicked();
		
		// The menu is recognised by its title alone, which must match the title passed to
		// createInventory.
		if(e.getInventory().getName().equalsIgnoreCase("§6Gadgets")) {
			// Every click in the menu is cancelled first, so no item can be taken out of it; the
			// branches below only decide what action follows.
			e.setCancelled(true);
			// clicks outside the inventory have no item
			if(e.getCurrentItem()==null) {
				return;
			}
			
			if(e.getCurrentItem().getType()==Material.DIAMOND_BOOTS) {				
				ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS, 1);
				ItemMeta bootsMeta = boots.getItemMeta();
				bootsMeta.setDisplayName("§b§lLäufer §b§lSchuhe");
				boots.setItemMeta(bootsMeta);
			p.sendMessage(main.Prefix+"§aDu hast deine §bLäufer §aSchuhe angezogen!");
			laufer.add(p);
			p.getInventory().setBoots(boots);
			p.closeInventory();
			
		}else if(e.getCurrentItem().getType()==Material.BARRIER) {
			e.setCancelled(true);
			p.sendMessage(main.Prefix+"§cDieses Item hast du dir noch nicht gekauft!");
			p.closeInventory();
		     
		}else if(e.getCurrentItem().getType()==Material.REDSTONE_BLOCK) {		
			// Clears all four armour slots, not only the boots, and then removes the player from
			// the trail list.
			p.getInventory().setBoots(null);
			p.getInventory().setLeggings(null);
			p.getInventory().setChestplate(null);
			p.getInventory().setHelmet(null);
			p.sendMessage(main.Prefix+"§cDu hast deine Gadgets deaktiviert!");
			p.closeInventory();
			laufer.remove(p);
			
		}
		}

		}
	
}
