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

/**
 * Builds one shared 9-slot menu from the config and runs the configured command when a menu item
 * is clicked. Every new instance replaces the static inventory, so only the last one built is what
 * show() opens.
 */
public class Navigator implements Listener{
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
     * Resolved when the class first loads, so the plugin named "NeerHub" must already be known to
     * the plugin manager by then, or cfg's initializer fails.
     */
    static Plugin hub = Bukkit.getPluginManager().getPlugin("NeerHub");
    static FileConfiguration cfg = hub.getConfig();
    
    /**
     * Reads every item key from the config once, so later config edits only show up in a new
     * instance. A missing name or desc key yields null and the replaceAll calls fail.
     */
    public Navigator(Plugin p) {	
    	//title and item number to use for the GUI
        inv = Bukkit.getServer().createInventory(null, 9,"Navigator");

        // Each & becomes the section sign, the prefix Minecraft uses for colour codes, so "&aHub"
        // turns into green text.
        one = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item1type")), cfg.getString("ChestCommands.items.item1name").replaceAll("&", "\u00a7"), cfg.getString("ChestCommands.items.item1desc").replaceAll("&", "\u00a7"));
        two = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item2type")), cfg.getString("ChestCommands.items.item2name").replaceAll("&", "\u00a7"), cfg.getString("ChestCommands.items.item2desc").replaceAll("&", "\u00a7"));
        three = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item3type")), cfg.getString("ChestCommands.items.item3name").replaceAll("&", "\u00a7"), cfg.getString("ChestCommands.items.item3desc").replaceAll("&", "\u00a7"));
        four = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item4type")), cfg.getString("ChestCommands.items.item4name").replaceAll("&", "\u00a7"), cfg.getString("ChestCommands.items.item4desc").replaceAll("&", "\u00a7"));
        five = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item5type")), cfg.getString("ChestCommands.items.item5name").replaceAll("&", "\u00a7"), cfg.getString("ChestCommands.items.item5desc").replaceAll("&", "\u00a7"));
        six = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item6type")), cfg.getString("ChestCommands.items.item6name").replaceAll("&", "\u00a7"), cfg.getString("ChestCommands.items.item6desc").replaceAll("&", "\u00a7"));
        seven = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item7type")), cfg.getString("ChestCommands.items.item7name").replaceAll("&", "\u00a7"), cfg.getString("ChestCommands.items.item7desc").replaceAll("&", "\u00a7"));
        eight = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item8type")), cfg.getString("ChestCommands.items.item8name").replaceAll("&", "\u00a7"), cfg.getString("ChestCommands.items.item8desc").replaceAll("&", "\u00a7"));
        nine = createItem(Material.getMaterial(cfg.getInt("ChestCommands.items.item9type")), cfg.getString("ChestCommands.items.item9name").replaceAll("&", "\u00a7"), cfg.getString("ChestCommands.items.item9desc").replaceAll("&", "\u00a7"));
        // The slot of each item comes from the config.
        // You can use any number from 0 to 8 (slot 1 is slot 0)

        //items can be disabled in the config by setting the name to false.
        if (!cfg.getString("ChestCommands.items.item1name").equals("false")) {
        	// The slot must be 0 to 8 for this 9-slot inventory. Two items given the same slot
        	// leave only the later one there.
        	inv.setItem(cfg.getInt("ChestCommands.items.item1slot"), one);
        } if (!cfg.getString("ChestCommands.items.item2name").equals("false")) {
        	inv.setItem(cfg.getInt("ChestCommands.items.item2slot"), two);
        } if (!cfg.getString("ChestCommands.items.item3name").equals("false")) {
        	inv.setItem(cfg.getInt("ChestCommands.items.item3slot"), three);
        } if (!cfg.getString("ChestCommands.items.item4name").equals("false")) {
        	inv.setItem(cfg.getInt("ChestCommands.items.item4slot"), four);
        } if (!cfg.getString("ChestCommands.items.item5name").equals("false")) {
        	inv.setItem(cfg.getInt("ChestCommands.items.item5slot"), five);
        } if (!cfg.getString("ChestCommands.items.item6name").equals("false")) {
        	inv.setItem(cfg.getInt("ChestCommands.items.item6slot"), six);
        } if (!cfg.getString("ChestCommands.items.item7name").equals("false")) {
        	inv.setItem(cfg.getInt("ChestCommands.items.item7slot"), seven);
        } if (!cfg.getString("ChestCommands.items.item8name").equals("false")) {
        	inv.setItem(cfg.getInt("ChestCommands.items.item8slot"), eight);
        } if (!cfg.getString("ChestCommands.items.item9name").equals("false")) {
        	inv.setItem(cfg.getInt("ChestCommands.items.item9slot"), nine);
        }


        //registers the events, without this the items would be just dumb items
        Bukkit.getServer().getPluginManager().registerEvents(this, p);
    }

    /**
     * Builds a single item with a green name and one aqua lore line. The colour prefixes are added
     * in front of any colours that came from the config.
     */
    private ItemStack createItem(Material mat, String name, String lore) {

        // Create an item with a material mat, the name name, and the lore lore
        ItemStack i = new ItemStack(mat);

        // Create a new ItemMeta, which is the Item's attributes or "meta"
        ItemMeta im = i.getItemMeta();

        // Create an ArrayList of Strings to hold the lines of lore
        ArrayList<String> lr = new ArrayList<String>();
        
        // Set the display name of the ItemMeta, which sets the display name when we do getItemMeta() from the ItemStack
        im.setDisplayName(ChatColor.GREEN + name); //Name of inventory item
        
        // Add our lore line and set the lore of the ItemMeta to our lore list
        lr.add(ChatColor.AQUA + lore); //Lore of inv item
        
        // Lore takes a list of lines, and only one line is used here.
        im.setLore(lr);

        // Set the ItemMeta of the ItemStack to our new ItemMeta
        i.setItemMeta(im);

        // Return our created item to be added to our Inventory
        return i;
    }

    //opens the inventory up for the player we send to it
    public static void show(Player p) {
        // Every player opens the same inventory object, so they all see one shared menu.
        p.openInventory(inv);
    }

    //the magic function that manages the click in the inventory
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // Clicks in any other inventory are ignored, so the cancels below only affect this menu.
        if (!e.getInventory().equals(inv)) {
            return;
        }
        // Every player sees this one menu, so no click may put an item into it or take one out.
        e.setCancelled(true);
        if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null
                || !e.getCurrentItem().getItemMeta().hasDisplayName()) {
            // A click outside the window has no item, and meta is null for items that have none.
            // Returning here keeps the name checks below from reading a missing display name.
            return;
        } if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item1name").replaceAll("&", "\u00a7"))) {
            // Cancelling keeps the clicked item in the menu instead of letting the player take it.
            e.setCancelled(true);
            // The command runs as the clicking player, so that player's own permissions apply.
            Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item1cmd"));
        } if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item2name").replaceAll("&", "\u00a7"))) {
            e.setCancelled(true);
            Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item2cmd"));
        } if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item3name").replaceAll("&", "\u00a7"))) {
            e.setCancelled(true);
            Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item3cmd"));
        } if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item4name").replaceAll("&", "\u00a7"))) {
            e.setCancelled(true);
            Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item4cmd"));
        } if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item5name").replaceAll("&", "\u00a7"))) {
            e.setCancelled(true);
            Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item5cmd"));
        } if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item6name").replaceAll("&", "\u00a7"))) {
            e.setCancelled(true);
            Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item6cmd"));
        } if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item7name").replaceAll("&", "\u00a7"))) {
            e.setCancelled(true);
            Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item7cmd"));
        } if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item8name").replaceAll("&", "\u00a7"))) {
            e.setCancelled(true);
            Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item8cmd"));
        } if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.GREEN + cfg.getString("ChestCommands.items.item9name").replaceAll("&", "\u00a7"))) {
            e.setCancelled(true);
            Bukkit.getServer().dispatchCommand(e.getWhoClicked(), cfg.getString("ChestCommands.items.item9cmd"));
        }
    }
}
