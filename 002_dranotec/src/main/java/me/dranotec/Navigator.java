/*
 * Builds a single nine-slot server menu from the ChestCommands.items keys and turns clicks on its
 * items into commands run as the clicking player. The constructor fills the shared static
 * inventory and registers the click handler; show opens that same inventory for whichever player
 * asks, and relies on the constructor having filled inv. An item whose green display name equals a
 * configured itemNname runs that entry's itemNcmd.
 */
package me.dranotec;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class Navigator implements Listener {
	
	/**
	 * One inventory shared by all players; it is replaced each time a Navigator is constructed.
	 */
	private static Inventory inv;
	
	private ItemStack one;
	private ItemStack two;
	private ItemStack three;
	private ItemStack four;
	private ItemStack five;
	private ItemStack six;
	private ItemStack seven;
	private ItemStack eight;
	private ItemStack nine;
	
	static Plugin hub = Bukkit.getPluginManager().getPlugin("NeerHub");
	/**
	 * Captured when the class is first used; this class never fetches the config again.
	 */
	static FileConfiguration cfg = hub.getConfig();
	
	public Navigator(Plugin p){
		// Nine slots, so configured item slots must fall between 0 and 8; the title is shown at
		// the top of the menu.
		inv = Bukkit.getServer().createInventory(null, 9, "Navigator");

		// All nine stacks are built, even for entries that will be left out; each type is a
		// numeric material id.
		one = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item1type")), cfg.getString("ChestCommands.items.item1name"), cfg.getString("ChestCommands.items.item1desc"));
		two = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item2type")), cfg.getString("ChestCommands.items.item2name"), cfg.getString("ChestCommands.items.item2desc"));
		three = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item3type")), cfg.getString("ChestCommands.items.item3name"), cfg.getString("ChestCommands.items.item3desc"));
		four = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item4type")), cfg.getString("ChestCommands.items.item4name"), cfg.getString("ChestCommands.items.item4desc"));
		five = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item5type")), cfg.getString("ChestCommands.items.item5name"), cfg.getString("ChestCommands.items.item5desc"));
		six = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item6type")), cfg.getString("ChestCommands.items.item6name"), cfg.getString("ChestCommands.items.item6desc"));
		seven = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item7type")), cfg.getString("ChestCommands.items.item7name"), cfg.getString("ChestCommands.items.item7desc"));
		eight = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item8type")), cfg.getString("ChestCommands.items.item8name"), cfg.getString("ChestCommands.items.item8desc"));
		nine = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item9type")), cfg.getString("ChestCommands.items.item9name"), cfg.getString("ChestCommands.items.item9desc"));
		
		// A name of exactly "false" leaves that entry out of the menu; any other name is placed at
		// its itemNslot. Entries run in order 1 to 9, so if two share a slot, only the later one
		// stays, and its neighbour never appears even though its command is still configured.
		if(!"false".equals(cfg.getString("ChestCommands.items.item1name"))){
			inv.setItem(cfg.getInt("ChestCommands.items.item1slot"), one);
		}
		if(!"false".equals(cfg.getString("ChestCommands.items.item2name"))){
			inv.setItem(cfg.getInt("ChestCommands.items.item2slot"), two);
		}
		if(!"false".equals(cfg.getString("ChestCommands.items.item3name"))){
			inv.setItem(cfg.getInt("ChestCommands.items.item3slot"), three);
		}
		if(!"false".equals(cfg.getString("ChestCommands.items.item4name"))){
			inv.setItem(cfg.getInt("ChestCommands.items.item4slot"), four);
		}
		if(!"false".equals(cfg.getString("ChestCommands.items.item5name"))){
			inv.setItem(cfg.getInt("ChestCommands.items.item5slot"), five);
		}
		if(!"false".equals(cfg.getString("ChestCommands.items.item6name"))){
			inv.setItem(cfg.getInt("ChestCommands.items.item6slot"), six);
		}
		if(!"false".equals(cfg.getString("ChestCommands.items.item7name"))){
			inv.setItem(cfg.getInt("ChestCommands.items.item7slot"), seven);
		}
		if(!"false".equals(cfg.getString("ChestCommands.items.item8name"))){
			inv.setItem(cfg.getInt("ChestCommands.items.item8slot"), eight);
		}
		if(!"false".equals(cfg.getString("ChestCommands.items.item9name"))){
			inv.setItem(cfg.getInt("ChestCommands.items.item9slot"), nine);
		}
		
		// Registered here, so each constructed Navigator adds its own click handler.
		Bukkit.getServer().getPluginManager().registerEvents(this, p);
	}
	
	/**
	 * The name is prefixed with green, which is why click matching compares with the green-prefixed
	 * configured name.
	 */
	private ItemStack createItem(Material mat, String name, String lore){
		ItemStack i = new ItemStack(mat);
		ItemMeta im = i.getItemMeta();
		ArrayList<String> lr = new ArrayList<String>();
		im.setDisplayName(ChatColor.GREEN + name);
		// Each entry gets a single aqua lore line, so itemNdesc shows as one line under the name.
		lr.add(ChatColor.AQUA + lore);
		im.setLore(lr);
		i.setItemMeta(im);
		return i;
	}
	
	public static void show(Player p){
		p.openInventory(inv);
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		// Clicks in any other inventory are ignored. While the menu is open, clicks in the player's
		// own inventory come here too, since getInventory() is the top one.
		if(!e.getInventory().equals(inv)){ // only handle clicks in the navigator menu
			return;
		}
		// Every player sees this one menu, so no click may put an item into it or take one out.
		e.setCancelled(true);
		// Empty slots and items without a display name run nothing.
		if(e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || !e.getCurrentItem().getItemMeta().hasDisplayName()){
			return;
					}
		else{
			// Each item matches only its own configured name, so one click dispatches one command.
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item1name"))){
				e.setCancelled(true);
				// dispatchCommand runs the configured text as if the clicker had typed it, under
				// the clicker's own permissions.
				Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item1cmd"));

			}
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item2name"))){
				e.setCancelled(true);
				Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item2cmd"));

			}
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item3name"))){
				e.setCancelled(true);
				Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item3cmd"));

			}
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item4name"))){
				e.setCancelled(true);
				Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item4cmd"));

			}
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item5name"))){
				e.setCancelled(true);
				Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item5cmd"));

			}
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item6name"))){
				e.setCancelled(true);
				Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item6cmd"));

			}
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item7name"))){
				e.setCancelled(true);
				Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item7cmd"));

			}
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item8name"))){
				e.setCancelled(true);
				Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item8cmd"));

			}
			if(e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item9name"))){
				e.setCancelled(true);
				Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item9cmd"));

			}
		}
	}
}
