/*
 * Rebuilds a sidebar for every online player showing the online count, a news line and a website
 * line, all read from the Scoreboard config keys on each call. Each player gets a fresh board, and
 * the static board field ends up holding the last one built.
 */
package me.dranotec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreBoard {
	static Plugin hub = Bukkit.getPluginManager().getPlugin("NeerHub");
	public static Scoreboard board = Bukkit.getServer().getScoreboardManager().getNewScoreboard();

	public static void updateScoreBoard(){
		String title = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("Scoreboard.title");
		String newsinfo = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("Scoreboard.news");
		String websiteinfo = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("Scoreboard.website");
		for(Player p : Bukkit.getOnlinePlayers()){
			board = Bukkit.getScoreboardManager().getNewScoreboard();
			Objective o = board.registerNewObjective("PlayerScoreBoard", "dummy");

			// Sidebar lines are ordered by score, highest at the top, so 7 down to 0 puts each
			// label above its value; with 3 players online, Online: sits at 7 and a gray 3 at 6.
			Score players = o.getScore(Bukkit.getOfflinePlayer(ChatColor.BLUE+""+ChatColor.BOLD+"Online:"));
			Score players1 = o.getScore(Bukkit.getOfflinePlayer(ChatColor.GRAY+""+Bukkit.getServer().getOnlinePlayers().size()));
			// The two spacer lines differ in length because each entry must be a distinct name.
			Score break1 = o.getScore(Bukkit.getOfflinePlayer("  "));
			Score news = o.getScore(Bukkit.getOfflinePlayer(ChatColor.BLUE+""+ChatColor.BOLD+"News:"));
			Score news2 = o.getScore(Bukkit.getOfflinePlayer(ChatColor.GRAY+newsinfo));
			Score break2 = o.getScore(Bukkit.getOfflinePlayer(" "));
			Score website = o.getScore(Bukkit.getOfflinePlayer(ChatColor.BLUE+""+ChatColor.BOLD+"Website:"));
			Score website1 = o.getScore(Bukkit.getOfflinePlayer(ChatColor.GRAY+websiteinfo));
			o.setDisplaySlot(DisplaySlot.SIDEBAR);
			o.setDisplayName(ChatColor.RED+"-"+ChatColor.GOLD+""+ChatColor.BOLD+title+ChatColor.RED+"-");
			players.setScore(7);
			players1.setScore(6);
			break1.setScore(5);
			news.setScore(4);
			news2.setScore(3);
			break2.setScore(2);
			website.setScore(1);
			website1.setScore(0);
			p.setScoreboard(board);
		}

	}

}
