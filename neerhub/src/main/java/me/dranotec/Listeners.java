/*
 * Runs the hub's player rules as one Bukkit listener that registers itself when constructed. On
 * join it clears the inventory, reloads the config, hands out the enabled hotbar items, teleports
 * the player to the saved hub spawn and refreshes the scoreboard. Right-clicks with those items
 * open menus or flip per-player hide and speed state, which is held in two lists that quitting
 * clears. Other handlers give a double jump, cancel all player damage and food changes, block
 * building, pickup and drop for players without the matching permission, and stop clicks that
 * would move the hub items.
 */
package me.dranotec;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class Listeners implements Listener {

    public Main plugin;

    public Listeners(Main plugin) {
        // Registration happens here, so creating the object once activates every handler, and
        // creating a second one would register every handler again.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.plugin = plugin;
    }

    /**
     * Field initializers run top to bottom before the constructor body, so cfg must stay above the
     * material and item fields that read it.
     */
    FileConfiguration cfg = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig();

    /**
     * Each toggle material comes from a numeric id in the config and is fixed when the listener is
     * built; the reload in onJoin rebuilds neither these materials nor the item stacks.
     */
    Material invisitem = Material.getMaterial(cfg.getInt("Invisibility.toggleitem"));
            Material navitem = Material.getMaterial(cfg.getInt("ChestCommands.toggleitem"));
            Material trailsitem = Material.getMaterial(cfg.getInt("Trails.toggleitem"));
            Material speeditem = Material.getMaterial(cfg.getInt("Speed.toggleitem"));

    ItemStack toggleinvis = new ItemStack(invisitem);

    {
        // onInventoryClick matches items by this display name text, so any change to a name here
        // must also be made there.
        ItemMeta invismeta = toggleinvis.getItemMeta();
        ArrayList<String> ti = new ArrayList<String>();
        invismeta.setDisplayName(ChatColor.AQUA + "Hide players");
        ti.add(ChatColor.BOLD + "" + ChatColor.GREEN + "Right click to toggle");
        invismeta.setLore(ti);
        toggleinvis.setItemMeta(invismeta);
    }

    ItemStack navigator;

    {
        navigator = new ItemStack(navitem);
        ItemMeta navmeta = navigator.getItemMeta();
        ArrayList<String> nv = new ArrayList<String>();
        navmeta.setDisplayName(ChatColor.AQUA + "Pick a server");
        nv.add(ChatColor.BOLD + "" + ChatColor.GREEN + "Right click and select a server");
        navmeta.setLore(nv);
        navigator.setItemMeta(navmeta);
    }

    ItemStack trails;
    {
        trails = new ItemStack(trailsitem);
        ItemMeta trailmeta = trails.getItemMeta();
        ArrayList<String> tr = new ArrayList<String>();
        trailmeta.setDisplayName(ChatColor.AQUA+"Trails");
        tr.add(ChatColor.BOLD+""+ChatColor.GREEN+"Fancy particle effects!");
        trailmeta.setLore(tr);
        trails.setItemMeta(trailmeta);
    }

    ItemStack speeds;
    {
        speeds = new ItemStack(speeditem);
        ItemMeta speedmeta = speeds.getItemMeta();
        ArrayList<String> sp = new ArrayList<String>();
        speedmeta.setDisplayName(ChatColor.AQUA+"Toggle Speed");
        sp.add(ChatColor.BOLD+""+ChatColor.GREEN+"Right click to toggle");
        speedmeta.setLore(sp);
        speeds.setItemMeta(speedmeta);
    }

    /**
     * The hub name is also read only once, at construction, with & codes turned into color signs.
     */
    String hubname = cfg.getString("HubName").replaceAll("&","§");

    /**
     * Holds the players who currently have others hidden; each right click with the hide item
     * flips their membership.
     */
    ArrayList<Player> hiding = new ArrayList<Player>();
    /**
     * Holds the players who currently have the speed effect from the speed item.
     */
    ArrayList<Player> speeding = new ArrayList<Player>();

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {

        Player p = e.getPlayer();
        // Flight is removed so that the double-jump grant in onPlayerMove starts fresh; creative
        // players keep their flight.
        if (p.getGameMode() != GameMode.CREATIVE){
            p.setAllowFlight(false);
        }
        Inventory pi = p.getInventory();

        // The inventory is wiped on every join, so the hub items are the only items the player
        // holds afterward.
        pi.clear();

        // Clears any speed effect left over, which matches the empty speeding list that a
        // returning player has.
        p.removePotionEffect(PotionEffectType.SPEED);

        Bukkit.getPluginManager().getPlugin("NeerHub").reloadConfig();
        // The reload makes a new config object, so cfg is fetched again to read the edited file.
        cfg = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig();

        if (cfg.getString("ChestCommands.enable") == "true") {
            // If two features are set to the same slot, only the later item remains, because each
            // setItem overwrites the slot.
            pi.setItem(cfg.getInt("ChestCommands.toggleitemslot"), navigator);
        }

        if (cfg.getString("Invisibility.enable") == "true") {
            pi.setItem(cfg.getInt("Invisibility.toggleitemslot"), toggleinvis);
        }

        if (cfg.getString("Trails.enable") == "true"){
            pi.setItem(cfg.getInt("Trails.toggleitemslot"), trails);
        }

        if (cfg.getString("Speed.enable") == "true"){
            pi.setItem(cfg.getInt("Speed.toggleitemslot"), speeds);
        }

        p.sendMessage(ChatColor.RED + "[Welcome " + ChatColor.BLUE + ChatColor.BOLD +  p.getName() + ChatColor.RESET + ChatColor.RED + " to " + hubname + ChatColor.RED + "]");

        // Spawn needs both hub.world and hub.x to be set; the other coordinates, the pitch and the
        // yaw read as 0 when absent.
        if (Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().contains("hub.world") && Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().contains("hub.x")) {
            World w = Bukkit.getWorld(Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("hub.world"));
            double x = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getDouble("hub.x");
            double y = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getDouble("hub.y");
            double z = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getDouble("hub.z");
            p.teleport(new Location(w, x, y, z));

            // The second teleport repeats the same position and adds pitch and yaw, so the player
            // ends up facing the saved direction.
            Location loc = new Location(null, 0, 0, 0);
            loc.setWorld(Bukkit.getWorld(Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("hub.world")));
            loc.setX(Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getDouble("hub.x"));
            loc.setY(Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getDouble("hub.y"));
            loc.setZ(Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getDouble("hub.z"));
            loc.setPitch((float) Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getDouble("hub.pitch"));
            loc.setYaw((float) Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getDouble("hub.yaw"));
            p.teleport(loc);
        } else {
            p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You need to set hub spawn. Use /sethub at location");
        }

        // When the scoreboard is off, each joining player gets an empty new board, which replaces
        // any board shown before.
        if (Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("Scoreboard.enable") == "true"){
            ScoreBoard.updateScoreBoard();
        } else {
            p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
        }

    }

    @EventHandler

    public void onQuit(PlayerQuitEvent e){

        Plugin hub = Bukkit.getPluginManager().getPlugin("NeerHub");

        // saveDefaultConfig writes the bundled file only when none exists, so edits already on
        // disk are kept.
        hub.saveDefaultConfig();

        // A player who comes back starts with both toggles off, as a new join does.
        hiding.remove(e.getPlayer());
        speeding.remove(e.getPlayer());

        // The refresh waits 60 ticks (3 seconds) so that it runs after the quit has finished.
        new BukkitRunnable(){
            public void run(){
                if (Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("Scoreboard.enable") == "true") {
                    ScoreBoard.updateScoreBoard();
                }
            }
        }.runTaskLater(Bukkit.getPluginManager().getPlugin("NeerHub"), 60L);
    }


    @EventHandler
    public void onPlayerToggleFlight(PlayerToggleFlightEvent e){
        Player p = e.getPlayer();

        if (p.getGameMode() != GameMode.CREATIVE){
            // This is the double jump: the flight start is cancelled, flight is taken away until
            // the ground re-arms it, and the player is pushed along the look direction. For
            // example, looking straight along z, direction (0,0,1) times 1.5 with Y set to 1 gives
            // velocity (0, 1, 1.5).
            e.setCancelled(true);
            p.setAllowFlight(false);
            p.setFlying(false);
            p.setVelocity(p.getLocation().getDirection().multiply(1.5).setY(1));
        }

    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent e) {
        Player p = e.getPlayer();
        String djumpstatus = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("Doublejump.enable");

        // Players without the permission are not given flight here, so they get no double jump
        // from this handler.
        if (!p.hasPermission("doublejump.toggle")) {
            return;
        }

        // Standing on a non-air block re-arms the double jump by allowing flight; any
        // Doublejump.enable value other than false keeps the feature on.
        if (p.getGameMode() != GameMode.CREATIVE && p.getLocation().subtract(0, 1, 0).getBlock().getType() != Material.AIR && djumpstatus != "false") {
            p.setAllowFlight(true);
        }
    }

    @EventHandler
    public void dmg(EntityDamageEvent e){

        Entity ent = e.getEntity();
        if (ent instanceof Player){
            // All damage to players is cancelled, including landing after a double jump, while
            // other entities still take damage.
            e.setCancelled(true);
        }

    }

    @EventHandler
    public void onFoodLevelChange(FoodLevelChangeEvent e){
        // Every food level change is cancelled, so hunger stays where it is.
        e.setCancelled(true);
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e){

        Player p = e.getPlayer();

        // Breaking and placing blocks share the hubworld.edit permission.
        if (!p.hasPermission("hubworld.edit")){
            p.sendMessage(ChatColor.RED+"You cannot build here!");
            e.setCancelled(true);
        }

    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e){
            Player p = e.getPlayer();
        if (!p.hasPermission("hubworld.edit")){
            p.sendMessage(ChatColor.RED+"You cannot build here!");
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onClick(PlayerInteractEvent e) {

        Player p = e.getPlayer();
        final Action eAction = e.getAction();

        // Each item check below is independent, so if two features use the same material, one
        // right click triggers both.
        if (cfg.getString("Trails.enable") == "true") {
            if (p.getInventory().getItemInHand().getType() == trailsitem && (eAction == Action.RIGHT_CLICK_BLOCK || eAction == Action.RIGHT_CLICK_AIR)) {
                Trails.show(p);
                p.sendMessage(ChatColor.BLUE+"Select a trail");
            }
        }

        if (cfg.getString("ChestCommands.enable") == "true") {
            if (p.getInventory().getItemInHand().getType() == navitem && (eAction == Action.RIGHT_CLICK_BLOCK || eAction == Action.RIGHT_CLICK_AIR)) {
                Navigator.show(p);
                p.sendMessage(ChatColor.BLUE + "Select a server");
            }
        }

        // The hide and speed toggles react to their item whether or not their enable flag is set;
        // only the trails and navigator checks test their flag.
        if (p.getInventory().getItemInHand().getType() == invisitem && (eAction == Action.RIGHT_CLICK_AIR || eAction == Action.RIGHT_CLICK_BLOCK)) {
            // The hiding list is the only record of this toggle, so one click hides players and
            // the next click shows them.
            if (hiding.contains(p)) {
                hiding.remove(p);
                HidePlayers.showAllPlayers(p);
            } else {
                HidePlayers.hideAllPlayers(p);
                hiding.add(p);
            }
        }

        if (p.getInventory().getItemInHand().getType() == speeditem && (eAction == Action.RIGHT_CLICK_AIR || eAction == Action.RIGHT_CLICK_BLOCK)){

            if (!p.hasPermission("speed.toggle")){
                p.sendMessage(ChatColor.RED+"You do not have permission");
                return;
            }

            if (speeding.contains(p)){
                speeding.remove(p);
                p.removePotionEffect(PotionEffectType.SPEED);
                p.sendMessage(ChatColor.AQUA+"Speed set to normal");
            } else {
                speeding.add(p);
                // Amplifier 10 means Speed level 11, and the duration is long enough that the
                // effect lasts until it is removed here or on the next join.
                p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 2000090000, 10));
                p.sendMessage(ChatColor.AQUA+"Speed set to fast");
            }


        }

    }

    @EventHandler
    public void onPickup(PlayerPickupItemEvent e) {
        Player p = e.getPlayer();
        // Pickup and drop are controlled by separate permissions.
        if (!p.hasPermission("hubworld.pickup")) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent e) {
        Player p = e.getPlayer();
        if (!p.hasPermission("hubworld.drop")) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // Empty slots and items without a display name are ignored; these checks must come first,
        // because the calls below would throw on null.
        if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null
                || !e.getCurrentItem().getItemMeta().hasDisplayName()) {
            return;
        }
        // Any item whose name contains one of the four hub item texts is locked in place; matching
        // is by text, so other items named with these words are locked too.
        if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Pick a server") || e.getCurrentItem().getItemMeta().getDisplayName().contains("Hide players") || e.getCurrentItem().getItemMeta().getDisplayName().contains("Trails") || e.getCurrentItem().getItemMeta().getDisplayName().contains("Toggle Speed")) {
            e.setCancelled(true);
        }

    }
}
