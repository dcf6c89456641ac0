/*
 * Enforces the hub's player rules and manages its four hotbar tools. On join, the player's
 * inventory is reset, the enabled tools are placed in their configured slots, the player is sent
 * to the saved hub spawn, and scoreboards are refreshed. Right-clicking a tool opens the trail or
 * server menu, or flips hiding or speed; that state is kept in the hiding and speeding lists,
 * which onQuit clears. Double jump spans two handlers: onPlayerMove grants flight while the player
 * stands on a block, and onPlayerToggleFlight cancels that flight and launches the player instead.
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
	/**
	 * Field initializers run before this body, so cfg, the four materials and toggleinvis already
	 * exist here; the other three stacks are built below from those materials.
	 */
	public Listeners(Main plugin){

		ItemMeta invismeta = toggleinvis.getItemMeta();
		ArrayList<String> ti = new ArrayList<String>();
		invismeta.setDisplayName(ChatColor.AQUA + "Hide players");
		ti.add(ChatColor.BOLD + "" + ChatColor.GREEN + "Right click to toggle");
		invismeta.setLore(ti);
		toggleinvis.setItemMeta(invismeta);

		navigator = new ItemStack(navitem);
		ItemMeta navmeta = navigator.getItemMeta();
		ArrayList<String> nv = new ArrayList<String>();
		navmeta.setDisplayName(ChatColor.AQUA + "Pick a server");
		nv.add(ChatColor.BOLD + "" + ChatColor.GREEN + "Right click and select a server");
		navmeta.setLore(nv);
		navigator.setItemMeta(navmeta);

		trails = new ItemStack(trailsitem);
		ItemMeta trailmeta = trails.getItemMeta();
		ArrayList<String> tr = new ArrayList<String>();
		trailmeta.setDisplayName(ChatColor.AQUA + "Trails");
		tr.add(ChatColor.BOLD + "" + ChatColor.GREEN + "Fancy particle effects!");
		trailmeta.setLore(tr);
		trails.setItemMeta(trailmeta);
		
		speeds = new ItemStack(speeditem);
		ItemMeta speedmeta = speeds.getItemMeta();
		ArrayList<String> sp = new ArrayList<String>();
		speedmeta.setDisplayName(ChatColor.AQUA + "Toggle Speed");
		sp.add(ChatColor.BOLD + "" + ChatColor.GREEN + "Right click to toggle");
		speedmeta.setLore(sp);
		speeds.setItemMeta(speedmeta);

		// Turns & into §, the formatting marker, so color codes written like &6 in HubName show up
		// in the welcome message.
		hubname = cfg.getString("HubName").replaceAll("&", "§");

		hiding = new ArrayList<Player>();
		speeding = new ArrayList<Player>();

		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}
	public Main plugin;
	/**
	 * Looked up when this listener is built and again after each join reloads the config, so
	 * every handler reads the current one.
	 */
	FileConfiguration cfg = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig();
	/**
	 * Materials come from numeric ids and are fixed when the listener is built; onJoin's config
	 * reload changes neither them nor the stacks, only the enable flags and slots.
	 */
	Material invisitem = Material.getMaterial(cfg.getInt("Invisibility.toggleitem"));
	Material navitem = Material.getMaterial(cfg.getInt("ChestCommands.toggleitem"));
	Material trailsitem = Material.getMaterial(cfg.getInt("Trails.toggleitem"));
	Material speeditem = Material.getMaterial(cfg.getInt("Speed.toggleitem"));
	ItemStack toggleinvis = new ItemStack(invisitem);
	ItemStack navigator;
	ItemStack trails;
	ItemStack speeds;
	String hubname;
	ArrayList<Player> hiding;
	ArrayList<Player> speeding;

	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		// onPlayerMove restores flight once the player is standing on a block.
		if(p.getGameMode() != GameMode.CREATIVE){
			p.setAllowFlight(false);
		}
		Inventory pi = p.getInventory();
		pi.clear();
		p.removePotionEffect(PotionEffectType.SPEED);
		// Reloads from disk on every join and replaces cfg, so onClick's enable checks follow the
		// file as it was at the latest join.
		Bukkit.getPluginManager().getPlugin("NeerHub").reloadConfig();
		cfg = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig();
		// Only the exact string "true" enables a tool, so a missing key leaves it out. Hotbar
		// slots are 0 to 8.
		if("true".equals(cfg.getString("ChestCommands.enable"))){
			pi.setItem(cfg.getInt("ChestCommands.toggleitemslot"), navigator);
		}
		if("true".equals(cfg.getString("Invisibility.enable"))){
			pi.setItem(cfg.getInt("Invisibility.toggleitemslot"), toggleinvis);
		}
		if("true".equals(cfg.getString("Trails.enable"))){
			pi.setItem(cfg.getInt("Trails.toggleitemslot"), trails);
		}
		if("true".equals(cfg.getString("Speed.enable"))){
			pi.setItem(cfg.getInt("Speed.toggleitemslot"), speeds);
		}
		p.sendMessage(ChatColor.RED + "[Welcome " + ChatColor.BLUE + ChatColor.BOLD + p.getName() + ChatColor.RESET + ChatColor.RED + " to " + hubname + ChatColor.RED + "]");
		// /sethub writes all four hub keys together, so checking two of them is enough.
		if(Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().contains("hub.world") && Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().contains("hub.x")){
			World w = Bukkit.getWorld(Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("hub.world"));
    	double x = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getDouble("hub.x");
    	double y = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getDouble("hub.y");
    	double z = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getDouble("hub.z");
    	p.teleport(new Location(w, x, y, z));
		}
		else{
			p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "You need to set hub spawn. Use /sethub at location");
		}
		// When enabled, every online board is rebuilt so the counts include the newcomer; when
		// disabled, this player gets an empty board, which shows no sidebar.
		if("true".equals(Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("Scoreboard.enable"))){
			ScoreBoard.updateScoreBoard();
		}
		else{
			p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
		}
	}
	@EventHandler
    public void onQuit(PlayerQuitEvent e){
    	Plugin hub = Bukkit.getPluginManager().getPlugin("NeerHub");
    	hub.saveDefaultConfig();
    	// A player who comes back starts with both toggles off, as a new join does.
    	hiding.remove(e.getPlayer());
    	speeding.remove(e.getPlayer());
    	// Runs 60 ticks later, about three seconds at 20 ticks per second, so the online count is
    	// taken after the player has left.
    	new BukkitRunnable(){

			@Override
			public void run() {
				if("true".equals(Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("Scoreboard.enable"))){
					ScoreBoard.updateScoreBoard();
				}
			}

    	}.runTaskLater(Bukkit.getPluginManager().getPlugin("NeerHub"), 60L);
    }
	@EventHandler
	public void onPlayerToggleFlight(PlayerToggleFlightEvent e){
		Player p = e.getPlayer();
		// For non-creative players this event is the second jump press that onPlayerMove's
		// allowFlight enabled; flight is cancelled and revoked, so another launch needs the player
		// to land first.
		if(p.getGameMode() != GameMode.CREATIVE){
            e.setCancelled(true);
            p.setAllowFlight(false);
            p.setFlying(false);
            // The velocity is the look direction times 1.5, with its vertical part set to 1:
            // looking level along x gives direction (1, 0, 0) and velocity (1.5, 1, 0).
            p.setVelocity(p.getLocation().getDirection().multiply(1.5).setY(1));
        }

	}
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e){
		Player p = e.getPlayer();
		// A missing key reads as null, not "false", so double jump is on unless the value is
		// exactly "false".
		String djumpstatus = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("Doublejump.enable");
		if(p.hasPermission("doublejump.toggle") == false){
			return;
		}
		else{
			if(p.getGameMode() != GameMode.CREATIVE){
				// This is the block one below the feet; air there means the player is mid-air,
				// where no flight is granted.
				if (p.getLocation().subtract(0, 1, 0).getBlock()
				.getType() != Material.AIR && !"false".equals(djumpstatus)) {
					p.setAllowFlight(true);
				}
			}
		}
	}
	@EventHandler
	public void dmg(EntityDamageEvent e){
		Entity ent = e.getEntity();
		if(ent instanceof Player){
			e.setCancelled(true);
		}
	}
	@EventHandler
	public void onFoodLevelChange(FoodLevelChangeEvent e){
		e.setCancelled(true);
	}
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e){
		Player p = e.getPlayer();
		if(p.hasPermission("hubworld.edit") == false){
			p.sendMessage(ChatColor.RED + "You cannot build here!");
			e.setCancelled(true);
		}
	}
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e){
		Player p = e.getPlayer();
		if(p.hasPermission("hubworld.edit") == false){
			p.sendMessage(ChatColor.RED + "You cannot build here!");
			e.setCancelled(true);
		}
	}
	@EventHandler
	public void onClick(PlayerInteractEvent e){
		Player p = e.getPlayer();
		Action eAction = e.getAction();

		// Each tool needs its item type in hand and a right click; left clicks fall through every
		// branch.
		if("true".equals(cfg.getString("Trails.enable"))){
			if(p.getInventory().getItemInHand().getType() == trailsitem && (eAction == Action.RIGHT_CLICK_BLOCK || eAction == Action.RIGHT_CLICK_AIR)){
				Trails.show(p);
				p.sendMessage(ChatColor.BLUE + "Select a trail");
			}
		}
		if("true".equals(cfg.getString("ChestCommands.enable"))){
			if(p.getInventory().getItemInHand().getType() == navitem && (eAction == Action.RIGHT_CLICK_BLOCK || eAction == Action.RIGHT_CLICK_AIR)){
				Navigator.show(p);
				p.sendMessage(ChatColor.BLUE + "Select a server");
			}
		}
		// The hide and speed toggles check only the held item type, not their enable flags.
		if(p.getInventory().getItemInHand().getType() == invisitem){
			if (eAction == Action.RIGHT_CLICK_AIR || eAction == Action.RIGHT_CLICK_BLOCK){
				if (hiding.contains(p)) {
					hiding.remove(p);
					HidePlayers.showAllPlayers(p);
				} else {
					HidePlayers.hideAllPlayers(p);
					hiding.add(p);
				}
			}
		}
		if(p.getInventory().getItemInHand().getType() == speeditem){
			if (eAction == Action.RIGHT_CLICK_AIR || eAction == Action.RIGHT_CLICK_BLOCK){
				if(p.hasPermission("speed.toggle") == false){
					p.sendMessage(ChatColor.RED+"You do not have permission");
					return;
				}
				else{
					if (speeding.contains(p)) {
						speeding.remove(p);
						p.removePotionEffect(PotionEffectType.SPEED);
						p.sendMessage(ChatColor.AQUA+"Speed set to normal");
					} else {
						speeding.add(p);
						// Duration is in ticks, 2000090000 of them, so the effect lasts the
						// session; amplifier 10 is speed level 11. The next join removes it.
						p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED,2000090000,10));
						p.sendMessage(ChatColor.AQUA+"Speed set to fast");
					}
				}
			}
		}
	}
	@EventHandler
	public void onPickup(PlayerPickupItemEvent e){
		e.setCancelled(true);
	}
	@EventHandler
	public void onDrop(PlayerDropItemEvent e){
		e.setCancelled(true);
	}
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		if(e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || !e.getCurrentItem().getItemMeta().hasDisplayName()){
			return;
		}
		else{
			// Matching is by substring of these display names, so any item whose name contains one
			// of them is locked in place, whatever inventory it is in.
			if(e.getCurrentItem().getItemMeta().getDisplayName().contains("Pick a server") || e.getCurrentItem().getItemMeta().getDisplayName().contains("Hide players") || e.getCurrentItem().getItemMeta().getDisplayName().contains("Trails") || e.getCurrentItem().getItemMeta().getDisplayName().contains("Toggle Speed")){
				e.setCancelled(true);
			}
		}
	}
}
