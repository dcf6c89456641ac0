/*
 * Lets players pick one particle trail from a shared nine-slot menu and then draws that trail
 * around them. The constructor builds the menu, keeps it in the static inv, and registers this
 * object for events. show opens the menu. A click in it is cancelled and matched by display name,
 * and after a permission check and a one-trail check the player's UUID goes into one of five
 * lists. Move events draw the flame, rain and sparkle trails, while hearts come from a repeating
 * task that heartSpawn starts. The /trail command takes the player out of every list, and the
 * heart task stops on its next run.
 */
package me.dranotec;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Trails implements Listener, CommandExecutor
{
	/**
	 * Static and replaced on every constructor call, so show and the click check both use the menu
	 * built by the most recent Trails.
	 */
	private static Inventory inv;
	/**
	 * Field initializers run before the constructor body, so NeerHub must already be loaded;
	 * getPlugin returns null otherwise and the next line would fail.
	 */
	Plugin hub = Bukkit.getServer().getPluginManager().getPlugin("NeerHub");
	FileConfiguration cfg = hub.getConfig();

	/**
	 * Each list holds the UUIDs of players using that trail, and the menu lets a player into at
	 * most one of the five lists.
	 */
	ArrayList<UUID> flame = new ArrayList<UUID>();
	ArrayList<UUID> rain = new ArrayList<UUID>();
	ArrayList<UUID> bluesprkl = new ArrayList<UUID>();
	ArrayList<UUID> prplsprkl = new ArrayList<UUID>();
	/**
	 * Static because the static heartSpawn and its timer task read it.
	 */
	static ArrayList<UUID> lovehrts = new ArrayList<UUID>();
	JavaPlugin plugin;

	/**
	 * Fills only the even slots 0, 2, 4, 6 and 8 of a one-row, nine-slot menu and leaves the odd
	 * slots empty.
	 */
	public Trails(final JavaPlugin p)
	{
		plugin = p;

		inv = Bukkit.getServer().createInventory(null, 9, "Trail List");
		ItemStack flm = new ItemStack(Material.BLAZE_POWDER);
		final ItemMeta flmmeta = flm.getItemMeta();
		ArrayList<String> fl = new ArrayList<String>();
		// onInventoryClick matches on this display name, so renaming an item changes which trail
		// it selects.
		flmmeta.setDisplayName(ChatColor.RED + "Flame");
		// The empty string makes this String concatenation, because two ChatColor values cannot be
		// joined with + on their own.
		fl.add(ChatColor.BOLD + "" + ChatColor.GOLD + "These particles will have");
		fl.add(ChatColor.BOLD + "" + ChatColor.GOLD + "you looking red hot!");
		flmmeta.setLore(fl);
		flm.setItemMeta(flmmeta);
		inv.setItem(0, flm);

		ItemStack raindrp = new ItemStack(Material.WATER_BUCKET);
		final ItemMeta drpmeta = raindrp.getItemMeta();
		ArrayList<String> rd = new ArrayList<String>();
		drpmeta.setDisplayName(ChatColor.AQUA + "Rain");
		rd.add(ChatColor.BOLD + "" + ChatColor.BLUE + "Let's hope you remembered");
		rd.add(ChatColor.BOLD + "" + ChatColor.BLUE + "your umbrella!");
		drpmeta.setLore(rd);
		raindrp.setItemMeta(drpmeta);
		inv.setItem(2, raindrp);

		ItemStack bsprkls = new ItemStack(Material.NETHER_STAR);
		final ItemMeta bspmeta = bsprkls.getItemMeta();
		ArrayList<String> bsp = new ArrayList<String>();
		bspmeta.setDisplayName(ChatColor.DARK_AQUA + "Blue Sparkles");
		bsp.add(ChatColor.BOLD + "" + ChatColor.GRAY + "These will have everyone");
		bsp.add(ChatColor.BOLD + "" + ChatColor.GRAY + "super jelly!");
		bspmeta.setLore(bsp);
		bsprkls.setItemMeta(bspmeta);
		inv.setItem(4, bsprkls);

		ItemStack psprkls = new ItemStack(Material.FERMENTED_SPIDER_EYE);
		final ItemMeta pspmeta = psprkls.getItemMeta();
		ArrayList<String> psp = new ArrayList<String>();
		pspmeta.setDisplayName(ChatColor.DARK_PURPLE + "Purple Sparkles");
		psp.add(ChatColor.BOLD + "" + ChatColor.LIGHT_PURPLE + "Watch as they magically");
		psp.add(ChatColor.BOLD + "" + ChatColor.LIGHT_PURPLE + "appear!");
		pspmeta.setLore(psp);
		psprkls.setItemMeta(pspmeta);
		inv.setItem(6, psprkls);

		ItemStack hearts = new ItemStack(Material.REDSTONE);
		final ItemMeta hrtmeta = hearts.getItemMeta();
		ArrayList<String> hr = new ArrayList<String>();
		hrtmeta.setDisplayName(ChatColor.LIGHT_PURPLE + "Love Hearts");
		hr.add(ChatColor.BOLD + "" + ChatColor.YELLOW + "Players will fall in love");
		hr.add(ChatColor.BOLD + "" + ChatColor.YELLOW + "with this effect!");
		hrtmeta.setLore(hr);
		hearts.setItemMeta(hrtmeta);
		inv.setItem(8, hearts);

		// Registers under the plugin passed in, so this instance's handlers receive the events.
		Bukkit.getServer().getPluginManager().registerEvents(this, p);
	}

	/**
	 * Relies on a constructor having set inv first.
	 */
	public static void show(Player p)
	{
		p.openInventory(inv);
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e)
	{
		HumanEntity p = e.getWhoClicked();

		// Compares against the static menu, so clicks in any other inventory are left alone.
		if (!e.getInventory().equals(inv))
		{
			return;
		}
		// Every player sees this one menu, so no click may put an item into it or take one out.
		e.setCancelled(true);
		// Empty slots and items without a display name select nothing.
		if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null
				|| !e.getCurrentItem().getItemMeta().hasDisplayName())
			return;

		// Uses contains because the stored name starts with a color code: the Flame item's name is
		// ChatColor.RED + "Flame", so an equals test against "Flame" would fail.
		if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Flame"))
		{
			e.setCancelled(true);
			if (!p.hasPermission("trail.flame"))
			{
				p.sendMessage(ChatColor.RED + "You do not have permission");
				p.closeInventory();
				return;
			}
			else
			{
				// This check keeps a player to one trail; the player stays in their current list
				// until /trail clears it.
				if (trailMember(p))
				{
					p.sendMessage(ChatColor.RED + "You already have a trail. Type /trail to remove.");
				}
				else
				{
					flame.add(e.getWhoClicked().getUniqueId());
					p
							.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC
									+ "Flames selected. /trail to remove");
				}
				// Closes the menu whether or not a trail was added.
				p.closeInventory();
			}
		}

		if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Rain"))
		{
			e.setCancelled(true);
			if (!p.hasPermission("trail.rain"))
			{
				p.sendMessage(ChatColor.RED + "You do not have permission");
				p.closeInventory();
				return;
			}
			else
			{
				if (trailMember(p))
				{
					p.sendMessage(ChatColor.RED + "You already have a trail. Type /trail to remove.");
				}
				else
				{
					rain.add(e.getWhoClicked().getUniqueId());
					p
							.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC
									+ "Rain selected. /trail to remove");
				}
				p.closeInventory();
			}
		}

		if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Blue Sparkles"))
		{
			e.setCancelled(true);
			if (!p.hasPermission("trail.bluesprkl"))
			{
				p.sendMessage(ChatColor.RED + "You do not have permission");
				p.closeInventory();
				return;
			}
			else
			{
				if (trailMember(p))
				{
					p.sendMessage(ChatColor.RED + "You already have a trail. Type /trail to remove.");
				}
				else
				{
					bluesprkl.add(e.getWhoClicked().getUniqueId());
					p
							.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC
									+ "Blue Sparkles selected. /trail to remove");
				}
				p.closeInventory();
			}
		}

		if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Purple Sparkles"))
		{
			e.setCancelled(true);
			if (!p.hasPermission("trail.prplsprkl"))
			{
				p.sendMessage(ChatColor.RED + "You do not have permission");
				p.closeInventory();
				return;
			}
			else
			{
				if (trailMember(p))
				{
					p.sendMessage(ChatColor.RED + "You already have a trail. Type /trail to remove.");
				}
				else
				{
					prplsprkl.add(e.getWhoClicked().getUniqueId());
					p
							.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC
									+ "Purple Sparkles selected. /trail to remove");
				}
				p.closeInventory();
			}
		}

		if (e.getCurrentItem().getItemMeta().getDisplayName().contains("Love Hearts"))
		{
			e.setCancelled(true);
			if (!p.hasPermission("trail.heart"))
			{
				p.sendMessage(ChatColor.RED + "You do not have permission");
				p.closeInventory();
				return;
			}
			else
			{
				if (trailMember(p))
				{
					p.sendMessage(ChatColor.RED + "You already have a trail. Type /trail to remove.");
				}
				else
				{
					// Must come before heartSpawn, which takes the last element of lovehrts to be
					// this player.
					lovehrts.add(e.getWhoClicked().getUniqueId());
					// Hearts are drawn by a timer, not on move. This starts the task for the
					// player just added to lovehrts.
					heartSpawn();
					p
							.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC
									+ "Hearts selected. /trail to remove");
				}
				p.closeInventory();
			}
		}
	}

	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e)
	{
		// Fires on every movement, so each trail draws again on every step.
		final Player p = e.getPlayer();

		if (flame.contains(p.getUniqueId()))
		{
			// Player.playEffect sends the effect only to this player, so other players do not see
			// the flames.
			e.getPlayer().playEffect(e.getPlayer().getLocation(), Effect.MOBSPAWNER_FLAMES, 5);
		}

		if (rain.contains(p.getUniqueId()))
		{

			// getLocation returns a new Location, so add(0, 3, 0) moves only the point where the
			// effect is drawn, three blocks above the player's feet, and not the player.
			ParticleEffect.WATER_DROP.display(1, 0, 1, 10, 100, p.getLocation().add(0, 3, 0), 3);
		}

		if (bluesprkl.contains(p.getUniqueId()))
			ParticleEffect.CRIT_MAGIC.display(0, 0, 0, 10, 100, p.getLocation(), 3);

		if (prplsprkl.contains(p.getUniqueId()))
			ParticleEffect.SPELL_WITCH.display(0, 0, 0, 10, 100, p.getLocation(), 3);
	}

	/**
	 * For the heart member added last, if online, starts a repeating task with no delay and a
	 * 20-tick period, about once a second. It is scheduled under the NeerHub plugin, not the
	 * plugin passed to the constructor.
	 */
	public static void heartSpawn()
	{
		// No task starts if the newest heart member is not online.
		for (final Player p : Bukkit.getServer().getOnlinePlayers())
		{
			// Needs lovehrts to be non-empty; on an empty list get(size() - 1) throws
			// IndexOutOfBoundsException.
			if (p.getUniqueId().equals(lovehrts.get(lovehrts.size() - 1)))
			{
				new BukkitRunnable()
				{
					@Override
					public void run()
					{
						// stop once the player left or removed the trail
						if (!p.isOnline() || !lovehrts.contains(p.getUniqueId()))
						{
							cancel();
							return;
						}
						// Draws the hearts two blocks above the player's feet, read fresh on each
						// run so they follow the player.
						ParticleEffect.HEART.display(0, 0, 0, 10, 100, p.getLocation().add(0, 2, 0), 2);
					}
				}.runTaskTimer(Bukkit.getPluginManager().getPlugin("NeerHub"), 0, 20);
			}
		}
	}

	/**
	 * Checks all five lists, so true means the player already has some trail.
	 */
	public boolean trailMember(HumanEntity p)
	{
		if (flame.contains(p.getUniqueId()) || rain.contains(p.getUniqueId())
				|| bluesprkl.contains(p.getUniqueId()) || prplsprkl.contains(p.getUniqueId())
				|| lovehrts.contains(p.getUniqueId()))
			return true;
		return false;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// Returns true for senders that are not players too, so Bukkit does not print the
		// command's usage message.
		if (!(sender instanceof Player))
			return true;
		Player p = (Player) sender;
		// Only the command named "trail" clears anything, so other commands routed here just
		// return true.
		if (cmd.getName().equalsIgnoreCase("trail"))
		{
			// Sent even when the player had no trail.
			p.sendMessage(ChatColor.BLUE + "Trails removed");
			// A UUID argument picks remove(Object), not remove(int), so this removes the first
			// matching entry, and the menu adds at most one per player.
			if (flame.contains(p.getUniqueId()))
				flame.remove(p.getUniqueId());
			if (rain.contains(p.getUniqueId()))
				rain.remove(p.getUniqueId());
			if (bluesprkl.contains(p.getUniqueId()))
				bluesprkl.remove(p.getUniqueId());
			if (prplsprkl.contains(p.getUniqueId()))
				prplsprkl.remove(p.getUniqueId());
			// The heart task sees that the UUID is gone on its next run, within 20 ticks, and
			// cancels itself.
			if (lovehrts.contains(p.getUniqueId()))
				lovehrts.remove(p.getUniqueId());
		}
		return true;
	}
}
