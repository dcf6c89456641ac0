package me.dranotec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Builds the sidebar with online count, news and website, all read from the config.
 */
public class ScoreBoard {
	
	static Plugin hub = Bukkit.getPluginManager().getPlugin("NeerHub");
	
	public static Scoreboard board = Bukkit.getServer().getScoreboardManager().getNewScoreboard();
	
	/**
	 * The deprecated getOfflinePlayer(String) and the string-criteria registerNewObjective are
	 * used to turn plain text into scoreboard lines.
	 */
	@SuppressWarnings("deprecation")
	public static void updateScoreBoard() {
		//reads the scoreboard texts from the config
		String title = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("Scoreboard.title");
		// News and website are read once per update, so changes to them appear on the next call.
		String newsinfo = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("Scoreboard.news");
		String websiteinfo = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("Scoreboard.website");
		// A fresh board is built for each player and replaces the shared static field, so after
		// the loop it points at the last player's board.
		for (Player p : Bukkit.getOnlinePlayers()) {
			
			//create a new board and the new objective (what shows above)
			
			board = Bukkit.getScoreboardManager().getNewScoreboard();
			// The objective name must be unique within a board, which holds here because each
			// board is new.
			Objective o = board.registerNewObjective("PlayerScoreBoard", "dummy");
			
			//Shows playercount
			Score players = o.getScore(Bukkit.getOfflinePlayer(ChatColor.BLUE + "" + ChatColor.BOLD + "Online:"));
			Score players1 = o.getScore(Bukkit.getOfflinePlayer(ChatColor.GRAY + "" + Bukkit.getServer().getOnlinePlayers().size()));
			
			//break for the space seperator thing
			Score break1 = o.getScore(Bukkit.getOfflinePlayer(ChatColor.RESET.toString() + "" + ChatColor.RESET.toString() + "" + ChatColor.RESET.toString()));
			
			//News info
			Score news = o.getScore(Bukkit.getOfflinePlayer(ChatColor.BLUE + "" + ChatColor.BOLD + "News:"));
			Score news2 = o.getScore(Bukkit.getOfflinePlayer(ChatColor.GRAY + newsinfo));
			
			//another break
			Score break2 = o.getScore(Bukkit.getOfflinePlayer(ChatColor.RESET.toString() + "          "));
			
			//Website info
			Score website = o.getScore(Bukkit.getOfflinePlayer(ChatColor.BLUE + "" + ChatColor.BOLD + "Website:"));
			Score website1 = o.getScore(Bukkit.getOfflinePlayer(ChatColor.GRAY + websiteinfo));
			
			//show it, without this it wont show the items above
			o.setDisplaySlot(DisplaySlot.SIDEBAR);

			//set the title of the board to whatever title is in the config
			o.setDisplayName(ChatColor.RED + "-" + ChatColor.GOLD + "" + ChatColor.BOLD + title + ChatColor.RED + "-");
			
			//sets the score or "number" of the item, higher numbers are higher on the board
			players.setScore(7);
			// Scores 7 down to 0 fix the top-to-bottom order, from the Online header to the
			// website line at the bottom.
			players1.setScore(6);
			break1.setScore(5);
			news.setScore(4);
			news2.setScore(3);
			break2.setScore(2);
			website.setScore(1);
			website1.setScore(0);
			// Each player's board is set last, once every line is filled in.
			p.setScoreboard(board);
		}
	}
}
