/*
 * Runs the hub's player rules as one Bukkit listener. On join it clears the inventory, reloads the
 * config, hands out the enabled hotbar items, greets the player and sends them to the stored hub
 * spot; on quit it drops their toggle state. Right clicks with those items open the trail or
 * server menu, or flip the hide and speed states kept in the hiding and speeding lists. The move
 * and flight-toggle handlers together make a double jump. The other handlers cancel damage and
 * hunger, guard building, pickup and drop behind permissions, and keep the hotbar items from being
 * moved.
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
	/**
	 * Java runs the field initializers below before this body, so cfg, the four materials and
	 * toggleinvis already exist when this body first touches toggleinvis. Each hotbar item then
	 * gets an aqua name and one bold green lore line, and onInventoryClick matches on those names.
	 */
	public Listeners(Main plugin) {
		ItemMeta invismeta = toggleinvis.getItemMeta();
		ArrayList<String> ti = new ArrayList<>();
		invismeta.setDisplayName(ChatColor.AQUA + "Hide players");
		ti.add("" + ChatColor.BOLD + ChatColor.GREEN + "Right click to toggle");
		invismeta.setLore(ti);
		toggleinvis.setItemMeta(invismeta);
		navigator = new ItemStack(navitem);
		ItemMeta navmeta = navigator.getItemMeta();
		ArrayList<String> nv = new ArrayList<>();
		navmeta.setDisplayName(ChatColor.AQUA + "Pick a server");
		nv.add("" + ChatColor.BOLD + ChatColor.GREEN + "Right click and select a server");
		navmeta.setLore(nv);
		navigator.setItemMeta(navmeta);
		trails = new ItemStack(trailsitem);
		ItemMeta trailmeta = trails.getItemMeta();
		ArrayList<String> tr = new ArrayList<>();
		trailmeta.setDisplayName(ChatColor.AQUA + "Trails");
		tr.add("" + ChatColor.BOLD + ChatColor.GREEN + "Fancy particle effects!");
		trailmeta.setLore(tr);
		trails.setItemMeta(trailmeta);
		speeds = new ItemStack(speeditem);
		ItemMeta speedmeta = speeds.getItemMeta();
		ArrayList<String> sp = new ArrayList<>();
		speedmeta.setDisplayName(ChatColor.AQUA + "Toggle Speed");
		sp.add("" + ChatColor.BOLD + ChatColor.GREEN + "Right click to toggle");
		speedmeta.setLore(sp);
		speeds.setItemMeta(speedmeta);
		// Turns & colour codes into the § form that chat renders, e.g. "&6Main Hub" becomes
		// "§6Main Hub"; a missing HubName key makes getString return null and this call throw.
		hubname = cfg.getString("HubName").replaceAll("&", "§");
		hiding = new ArrayList<>();
		speeding = new ArrayList<>();
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}

	/**
	 * Read when the instance is created and again after each join reloads the config, so every
	 * later cfg lookup reads the current one.
	 */
	FileConfiguration cfg = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig();

	/**
	 * Item types come from numeric ids and are fixed at construction; the reload in onJoin
	 * replaces cfg but not these materials or the stacks built from them, and onClick compares
	 * held items against these same fields.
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
	/**
	 * Membership is the on or off state that onClick flips and onQuit clears; onClick adds a
	 * player only after contains finds them absent, so no duplicates build up.
	 */
	ArrayList<Player> hiding;
	ArrayList<Player> speeding;

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if (p.getGameMode() != GameMode.CREATIVE) {
			p.setAllowFlight(false);
		}
		Inventory pi = p.getInventory();
		// Clearing first means the join hands out only the enabled hotbar items in their
		// configured slots, with nothing left from a previous session.
		pi.clear();
		// Clearing speed here means a fresh join starts in the "normal" state; onQuit took the
		// player out of the speeding list.
		p.removePotionEffect(PotionEffectType.SPEED);
		// Reloading before the enable checks lets those checks and the slot numbers read the file
		// as it is now, while the stacks placed still carry the construction-time names and types.
		Bukkit.getPluginManager().getPlugin("NeerHub").reloadConfig();
		cfg = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig();
		if (cfg.getString("ChestCommands.enable") == "true") {
			pi.setItem(cfg.getInt("ChestCommands.toggleitemslot"), navigator);
		}
		if (cfg.getString("Invisibility.enable") == "true") {
			pi.setItem(cfg.getInt("Invisibility.toggleitemslot"), toggleinvis);
		}
		if (cfg.getString("Trails.enable") == "true") {
			pi.setItem(cfg.getInt("Trails.toggleitemslot"), trails);
		}
		if (cfg.getString("Speed.enable") == "true") {
			pi.setItem(cfg.getInt("Speed.toggleitemslot"), speeds);
		}
		p.sendMessage(ChatColor.RED + "[Welcome " + ChatColor.BLUE + ChatColor.BOLD + p.getName() + ChatColor.RESET + ChatColor.RED + " to " + hubname + ChatColor.RED + "]"); 
		// Only world and x are required here; y, z, pitch and yaw fall back to 0 through getDouble
		// when absent, so a hub saved with just world and x lands at height 0.
		if (Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().contains("hub.world") && Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().contains("hub.x")) {
			World w = Bukkit.getWorld(Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("hub.world"));
			double x = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getDouble("hub.x");
			double y = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getDouble("hub.y");
			double z = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getDouble("hub.z");
			p.teleport(new Location(w,x,y,z));
			// Teleport again, this time including pitch and yaw
			Location loc = new Location(null, 0, 0, 0);
			loc.setWorld(Bukkit.getWorld(Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("hub.world")));
			loc.setX(Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getDouble("hub.x"));
			loc.setY(Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getDouble("hub.y"));
			loc.setZ(Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getDouble("hub.z"));
			loc.setPitch((float) Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getDouble("hub.pitch"));
			loc.setYaw((float) Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getDouble("hub.yaw"));
			p.teleport(loc);
		} else {
			p.sendMessage("" + ChatColor.RED + ChatColor.BOLD + "You need to set hub spawn. Use /sethub at location");
		}
		// When the board is off, a fresh empty scoreboard replaces whatever the player had, so no
		// sidebar stays on screen.
		if (Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("Scoreboard.enable") == "true") {
			ScoreBoard.updateScoreBoard();
		} else {
			p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
		}
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Plugin hub = Bukkit.getPluginManager().getPlugin("NeerHub");
		hub.saveDefaultConfig();
		// A player who comes back starts with both toggles off, as a new join does.
		hiding.remove(e.getPlayer());
		speeding.remove(e.getPlayer());
		// The refresh runs 60 ticks later as a scheduled task, so it happens after this quit event
		// has finished rather than inside it.
		new BukkitRunnable() {
			public void run() {
				if (Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("Scoreboard.enable") == "true") {
					ScoreBoard.updateScoreBoard();
				}
			}
		}.runTaskLater(Bukkit.getPluginManager().getPlugin("NeerHub"), 60);
	}

	@EventHandler
	public void onPlayerToggleFlight(PlayerToggleFlightEvent e) {
		Player p = e.getPlayer();
		// For non-creative players the flight request becomes a launch: look direction times 1.5
		// with vertical speed forced to 1, e.g. looking level along x gives (1.5, 1, 0). Flight is
		// switched off so a second launch waits until onPlayerMove sees ground again.
		if (p.getGameMode() != GameMode.CREATIVE) {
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
		if (!p.hasPermission("doublejump.toggle")) {
			return;
		}
		if(p.getGameMode() != GameMode.CREATIVE){
			// Looks at the block one below the player's position; any non-air block counts as
			// ground, so every move while standing re-arms the double jump.
			if(p.getLocation().subtract(0,1,0).getBlock().getType() != Material.AIR && djumpstatus != "false") {
				p.setAllowFlight(true);
			}
		}
	}

	@EventHandler
	public void dmg(EntityDamageEvent e) {
		Entity ent = e.getEntity();
		if (ent instanceof Player) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onFoodLevelChange(FoodLevelChangeEvent e){
		e.setCancelled(true);
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		// Break and place share hubworld.edit; the world is not checked, so the rule applies in
		// every world.
		if (!p.hasPermission("hubworld.edit")) {
			p.sendMessage(ChatColor.RED + "You cannot build here!");
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		if (!p.hasPermission("hubworld.edit")) {
			p.sendMessage(ChatColor.RED + "You cannot build here!");
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onClick(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Action eAction = e.getAction();
		// The trail and navigator items respond to right clicks on air or on a block only while
		// their enable check passes; left clicks are ignored.
		if (cfg.getString("Trails.enable") == "true") {
			if (p.getInventory().getItemInHand().getType() == trailsitem) {
				if (eAction == Action.RIGHT_CLICK_BLOCK || eAction == Action.RIGHT_CLICK_AIR) {
					Trails.show(p);
					p.sendMessage(ChatColor.BLUE + "Select a trail");
				}
			}
		}
		if (cfg.getString("ChestCommands.enable") == "true") {
			if (p.getInventory().getItemInHand().getType() == navitem) {
				if (eAction == Action.RIGHT_CLICK_BLOCK || eAction == Action.RIGHT_CLICK_AIR) {
					Navigator.show(p);
					p.sendMessage(ChatColor.BLUE + "Select a server");
				}
			}
		}
		if (p.getInventory().getItemInHand().getType() == invisitem) {
			if (eAction == Action.RIGHT_CLICK_AIR || eAction == Action.RIGHT_CLICK_BLOCK) {
				if (hiding.contains(p)) {
					hiding.remove(p);
					HidePlayers.showAllPlayers(p);
				} else {
					HidePlayers.hideAllPlayers(p);
					hiding.add(p);
				}
			}
		}
		if (p.getInventory().getItemInHand().getType() == speeditem) {
			if (eAction == Action.RIGHT_CLICK_AIR || eAction == Action.RIGHT_CLICK_BLOCK) {
				if (!p.hasPermission("speed.toggle")) {
					p.sendMessage(ChatColor.RED + "You do not have permission");
					return;
				}
				if (speeding.contains(p)) {
					speeding.remove(p);
					p.removePotionEffect(PotionEffectType.SPEED);
					p.sendMessage(ChatColor.AQUA + "Speed set to normal");
				} else {
					speeding.add(p);
					// Amplifier 10 is speed level XI, and the duration in ticks far outlasts any
					// session; the next toggle or the next join removes it.
					p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 2000090000, 10));
					p.sendMessage(ChatColor.AQUA + "Speed set to fast");
				}
			}
		}
	}

	@EventHandler
	public void onPickup(PlayerPickupItemEvent e) {
		Player p = e.getPlayer();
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
		if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || !e.getCurrentItem().getItemMeta().hasDisplayName()) {
			return;
		}
		// Matching is by substring in any inventory, so any item whose name contains one of these
		// phrases, such as a menu entry named "Rainbow Trails", is also locked in place.
		if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Pick a server") || e.getCurrentItem().getItemMeta().getDisplayName().contains("Hide players") || e.getCurrentItem().getItemMeta().getDisplayName().contains("Trails") || e.getCurrentItem().getItemMeta().getDisplayName().contains("Toggle Speed")) {
			e.setCancelled(true);
		}
	}
}
