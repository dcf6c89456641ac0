/*
 * Builds one shared nine-slot server menu from the ChestCommands section of the config and runs a
 * configured command when a player clicks an entry. The constructor fills the static inventory
 * once and registers the click handler; show opens that same inventory for any player, so everyone
 * shares one object. Clicks are recognised first by inventory identity and then by display name,
 * which must equal the green-prefixed name that createItem produced.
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
     * Static and assigned in the constructor, so show opens whatever menu the most recent
     * construction built, and nothing exists before the first one runs.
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
    
    /**
     * Read once when the class is first used; nothing in this class fetches the config again, so
     * every name, slot and command comes from that one snapshot.
     */
    static Plugin hub = Bukkit.getPluginManager().getPlugin("NeerHub");
    static FileConfiguration cfg = hub.getConfig();
    
    public Navigator(Plugin p) {
        inv = Bukkit.getServer().createInventory(null, 9, "Navigator");
        
        // Each entry's type is a numeric id, and its name and description have & codes turned into
        // §, e.g. "&bSurvival" becomes "§bSurvival". All nine stacks are built whether or not they
        // get placed.
        one = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item1type")), cfg.getString("ChestCommands.items.item1name").replaceAll("&", "§"), cfg.getString("ChestCommands.items.item1desc").replaceAll("&", "§"));
        two = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item2type")), cfg.getString("ChestCommands.items.item2name").replaceAll("&", "§"), cfg.getString("ChestCommands.items.item2desc").replaceAll("&", "§"));  
        three = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item3type")), cfg.getString("ChestCommands.items.item3name").replaceAll("&", "§"), cfg.getString("ChestCommands.items.item3desc").replaceAll("&", "§"));
        four = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item4type")), cfg.getString("ChestCommands.items.item4name").replaceAll("&", "§"), cfg.getString("ChestCommands.items.item4desc").replaceAll("&", "§"));        
        five = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item5type")), cfg.getString("ChestCommands.items.item5name").replaceAll("&", "§"), cfg.getString("ChestCommands.items.item5desc").replaceAll("&", "§"));
        six = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item6type")), cfg.getString("ChestCommands.items.item6name").replaceAll("&", "§"), cfg.getString("ChestCommands.items.item6desc").replaceAll("&", "§"));
        seven = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item7type")), cfg.getString("ChestCommands.items.item7name").replaceAll("&", "§"), cfg.getString("ChestCommands.items.item7desc").replaceAll("&", "§"));
        eight = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item8type")), cfg.getString("ChestCommands.items.item8name").replaceAll("&", "§"), cfg.getString("ChestCommands.items.item8desc").replaceAll("&", "§"));
        nine = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item9type")), cfg.getString("ChestCommands.items.item9name").replaceAll("&", "§"), cfg.getString("ChestCommands.items.item9desc").replaceAll("&", "§"));
        // An entry stays out of the menu when its raw name is the text false. Slot numbers must
        // lie in 0 to 8 for this inventory, and when two entries share a slot the later one stays.
        if (!"false".equals(cfg.getString("ChestCommands.items.item1name"))) {
        	inv.setItem(cfg.getInt("ChestCommands.items.item1slot"), one);
        }
        if (!"false".equals(cfg.getString("ChestCommands.items.item2name"))) {
        	inv.setItem(cfg.getInt("ChestCommands.items.item2slot"), two);
        }
        if (!"false".equals(cfg.getString("ChestCommands.items.item3name"))) {
        	inv.setItem(cfg.getInt("ChestCommands.items.item3slot"), three);
        }
        if (!"false".equals(cfg.getString("ChestCommands.items.item4name"))) {
        	inv.setItem(cfg.getInt("ChestCommands.items.item4slot"), four);
        }
        if (!"false".equals(cfg.getString("ChestCommands.items.item5name"))) {
        	inv.setItem(cfg.getInt("ChestCommands.items.item5slot"), five);
        }
        if (!"false".equals(cfg.getString("ChestCommands.items.item6name"))) {
        	inv.setItem(cfg.getInt("ChestCommands.items.item6slot"), six);
        }
        if (!"false".equals(cfg.getString("ChestCommands.items.item7name"))) {
        	inv.setItem(cfg.getInt("ChestCommands.items.item7slot"), seven);
        }
        if (!"false".equals(cfg.getString("ChestCommands.items.item8name"))) {
        	inv.setItem(cfg.getInt("ChestCommands.items.item8slot"), eight);
        }
        if (!"false".equals(cfg.getString("ChestCommands.items.item9name"))) {
        	inv.setItem(cfg.getInt("ChestCommands.items.item9slot"), nine);
        }
        
        Bukkit.getServer().getPluginManager().registerEvents(this, p);
    }
    
    /**
     * The green prefix on the name is part of what onInventoryClick compares against, so changing
     * the colour here means changing it in every name check too.
     */
    private ItemStack createItem(Material mat, String name, String lore) {
        ItemStack i = new ItemStack(mat);
        ItemMeta im = i.getItemMeta();
        ArrayList<String> lr = new ArrayList<>();
        im.setDisplayName(ChatColor.GREEN + name);      
        lr.add(ChatColor.AQUA + lore);
        
        im.setLore(lr);
        i.setItemMeta(im);
        return i;
    }
    
    /**
     * Opens the shared inventory itself, which is why onInventoryClick can test clicks with equals
     * against inv.
     */
    public static void show(Player p) {
        p.openInventory(inv);
    }
    
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // Clicks while any other inventory is open are left alone; with this menu open,
        // getInventory reports the top inventory, so clicks in the player's own inventory below
        // are cancelled too.
        if (!e.getInventory().equals(inv))
            return;
        // Every player sees this one menu, so no click may put an item into it or take one out.
        e.setCancelled(true);
        // Empty slots and unnamed items stop here, after the cancel above, so they still cannot be
        // moved.
        if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || !e.getCurrentItem().getItemMeta().hasDisplayName()) {
            return;
        }
        
        // Each name is compared with the green prefix added in createItem, so a click matches only
        // its own item and dispatches one command.
        if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item1name").replaceAll("&", "§"))) {
            e.setCancelled(true);
            // The command runs as the clicking player, with that player's permissions, and nothing
            // here closes the menu afterwards.
            Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item1cmd")); 
        }
        // These are separate ifs, so if two entries share a name, e.g. items 1 and 3 both named
        // "&aLobby", one click runs both commands in order.
        if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item2name").replaceAll("&", "§"))) {
            e.setCancelled(true);
            Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item2cmd")); 
        }
        if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item3name").replaceAll("&", "§"))) {
            e.setCancelled(true);
            Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item3cmd")); 
        }
        if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item4name").replaceAll("&", "§"))) {
            e.setCancelled(true);
            Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item4cmd")); 
        }
        if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item5name").replaceAll("&", "§"))) {
            e.setCancelled(true);
            Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item5cmd")); 
        }
        if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item6name").replaceAll("&", "§"))) {
            e.setCancelled(true);
            Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item6cmd")); 
        }
        if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item7name").replaceAll("&", "§"))) {
            e.setCancelled(true);
            Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item7cmd")); 
        }
        if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item8name").replaceAll("&", "§"))) {
            e.setCancelled(true);
            Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item8cmd")); 
        }
        if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item9name").replaceAll("&", "§"))) {
            e.setCancelled(true);
            Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item9cmd")); 
        }
    }

}
