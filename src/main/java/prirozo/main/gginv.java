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

	static ArrayList<Player> laufer=new ArrayList<Player>();
	
	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		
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
			
			
		
		if(s.getLine(2).equalsIgnoreCase("§6[GADGETS]"))	{
			Inventory inv=Bukkit.createInventory(null, 9, "§6Gadgets");
			
			
			
			
			ItemStack ilq = new ItemStack(Material.DIAMOND_BOOTS, 1);
			ItemMeta ilmetaq = ilq.getItemMeta();
			ilmetaq.setDisplayName("§b§lLäufer Schuhe");
			ilq.setItemMeta(ilmetaq);
			
			ItemStack ilq1 = new ItemStack(Material.BARRIER, 1);
			ItemMeta ilmetaq1 = ilq1.getItemMeta();
			ilmetaq1.setDisplayName("§c§lLäufer");
			ilq1.setItemMeta(ilmetaq1);
			
			ItemStack ilq11 = new ItemStack(Material.REDSTONE_BLOCK, 1);
			ItemMeta ilmetaq11 = ilq11.getItemMeta();
			ilmetaq11.setDisplayName("§c§lDeaktiviere Gadgets");
			ilq11.setItemMeta(ilmetaq11);
			
			File file = new File("plugins//PriroZo//gadgets.yml");
			YamlConfiguration gg = YamlConfiguration.loadConfiguration(file);
			inv.setItem(8, ilq11);
			if((gg.getBoolean(p.getUniqueId()+".Laufer")==true)) {
				inv.setItem(0, ilq);
			}else{
				inv.setItem(0, ilq1);
			}
			
			
			inv.setItem(8, ilq11);
		p.openInventory(inv);
		}
			}else{
				p.sendMessage(main.Prefix+"§cDu darfst im Spiel nicht den §6Shop §cbenutzen!");
			}
	}
	}
	@SuppressWarnings({ "static-access", "deprecation" })
	@EventHandler
	public void onClick(InventoryClickEvent e) {
	
		Player p=(Player)e.getWhoClicked();
		
		if(e.getInventory().getName().equalsIgnoreCase("§6Gadgets")) {
			e.setCancelled(true);
			// clicks outside the inventory have no item
			if(e.getCurrentItem()==null) {
				return;
			}
			
			if(e.getCurrentItem().getType()==Material.DIAMOND_BOOTS) {				
				ItemStack ilq = new ItemStack(Material.DIAMOND_BOOTS, 1);
				ItemMeta ilmetaq = ilq.getItemMeta();
				ilmetaq.setDisplayName("§b§lLäufer §b§lSchuhe");
				ilq.setItemMeta(ilmetaq);
			p.sendMessage(main.Prefix+"§aDu hast deine §bLäufer §aSchuhe angezogen!");
			laufer.add(p);
			p.getInventory().setBoots(ilq);
			p.closeInventory();
			
		}else if(e.getCurrentItem().getType()==Material.BARRIER) {
			e.setCancelled(true);
			p.sendMessage(main.Prefix+"§cDieses Item hast du dir noch nicht gekauft!");
			p.closeInventory();
		     
		}else if(e.getCurrentItem().getType()==Material.REDSTONE_BLOCK) {		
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
