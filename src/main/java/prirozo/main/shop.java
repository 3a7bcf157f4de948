/*
 * Turns signs written with "[ji]" and "shop" into styled shop signs, opens a shop inventory when a
 * player who is not in a round right-clicks one, and handles purchases clicked inside it. The
 * steps are linked only by text: onInteract recognises the sign by the third line "§6[SHOP]" that
 * onSignChange writes, and onClick recognises the inventory by its title "§6Shop". Purchases read
 * and write per-player entries keyed by UUID in points.yml (coins) and gadgets.yml (owned items).
 * In-round status comes from the shared sign.ingame list.
 */
package prirozo.main;

import java.io.File;
import java.io.IOException;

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

public class shop implements Listener{
	
	/**
	 * Only a sign whose first two lines are "[ji]" and "shop", ignoring case, is rewritten, and
	 * its coloured third line is what later marks it as a shop.
	 */
	@EventHandler
	public void onSignChange(SignChangeEvent e){
		if(e.getLine(0).equalsIgnoreCase("[ji]") && e.getLine(1).equalsIgnoreCase("shop")){
			e.setLine(0,"§bPriroZo");
			e.setLine(1,"§7=========");
			e.setLine(2,"§6[SHOP]");
			e.setLine(3,"§7=========");
		}
		
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK){
			// WALL_SIGN and SIGN_POST cover wall-mounted and standing signs, so the cast to Sign
			// below only happens for sign blocks.
			if(e.getClickedBlock().getType() == Material.WALL_SIGN || e.getClickedBlock().getType() == Material.SIGN_POST){
				// Players in sign.ingame, who were added when they joined an arena, are refused
				// the shop.
				if(!sign.ingame.contains(p)){
					Sign s = (Sign) e.getClickedBlock().getState();
					if(s.getLine(2).equalsIgnoreCase("§6[SHOP]")){
						// A 9-slot inventory with no holder, whose title is the key that onClick
						// matches.
						Inventory inv = Bukkit.createInventory(null, 9, "§6Shop");
						ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS, 1);
						ItemMeta bootsMeta = boots.getItemMeta();
						// The name only displays the price; the 300-coin check itself is done in
						// onClick.
						bootsMeta.setDisplayName("§b§lLäufer §cCoins: §a300");
						boots.setItemMeta(bootsMeta);
						
						
						inv.setItem(0, boots);
						
						p.openInventory(inv);
					
					
						
					}
				} else {
					p.sendMessage(main.Prefix+"§cDu darfst im Spiel nicht den §6Shop §cbenutzen!");
				}
				
			}
		}
		
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e){
		// Both files are reloaded on every click, so a purchase sees the most recently saved
		// balance and ownership.
		File file = new File("plugins//PriroZo//points.yml");
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		File file2 = new File("plugins//PriroZo//gadgets.yml");
		YamlConfiguration gg = YamlConfiguration.loadConfiguration(file2);
		
		Player p = (Player) e.getWhoClicked();
		if(e.getInventory().getName().equalsIgnoreCase("§6Shop")){
			// Cancelling keeps players from taking or moving items out of the shop.
			e.setCancelled(true);
			if (e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.DIAMOND_BOOTS)
	        {
				//LÄUFER
				if(gg.getBoolean(p.getUniqueId() + ".Laufer") != true){
					// A missing ".points" key reads as 0; for example, 250 coins is rejected,
					// while 300 passes and leaves 0.
					if(cfg.getInt(p.getUniqueId() + ".points") < 300){
						p.sendMessage(main.Prefix+ "§cDu hast zu wenige Coins! Du benötigst mindestens §b300§c!");
						p.closeInventory();
						return;
					} else {
				
			        p.sendMessage(main.Prefix + "§aDu hast dir §bLäufer§a für 300 Coins gekauft!");
					ItemStack boots = new ItemStack(Material.DIAMOND_BOOTS, 1);
					ItemMeta bootsMeta = boots.getItemMeta();
					bootsMeta.setDisplayName("§b§lLäufer Schuhe");
					boots.setItemMeta(bootsMeta);
					p.getInventory().setBoots(boots);
					cfg.set(p.getUniqueId() + ".points", cfg.getInt(p.getUniqueId() + ".points") - 300);
						   try
						   {
						     cfg.save(file);
						   }
						   catch (IOException e1)
						   {
						     e1.printStackTrace();
						   }
					p.closeInventory();
					
					// Ownership is stored in a separate file and save from the coin deduction
					// above.
					gg.set(p.getUniqueId() + ".Laufer", true);
					try
					  {
					    gg.save(file2);
					  }
					  catch (IOException e1)
					  {
					    e1.printStackTrace();
					  }
					
					
					} 
				} else {
					p.sendMessage(main.Prefix+"§cDieses Item hast du dir bereits erworben!");
					p.closeInventory();
					return;
				}
				
				
				
			}
	}
	}
}
