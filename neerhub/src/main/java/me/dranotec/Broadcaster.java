/*
 * Schedules up to three rotating chat announcements from the Announcer section of the NeerHub
 * config. Each message gets its own repeating task. All tasks share one period, which is the
 * combined length of all counted slots, and their start times sit one interval apart so the
 * messages play in turn. Color codes written with & become section signs, and each line is sent
 * with the prefix, a color reset and a space.
 */
package me.dranotec;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitRunnable;

public class Broadcaster {

    /**
     * Each call schedules a fresh set of timers and cancels none from earlier calls, so it is
     * meant to run once at enable.
     */
    public static void broadcasts() {

        if (Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("Announcer.enable") == "true") {


            String bc1 = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("Announcer.broadcast1").replaceAll("&", "§");
            String bc2 = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("Announcer.broadcast2").replaceAll("&", "§");
            String bc3 = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("Announcer.broadcast3").replaceAll("&", "§");
            final String prefix = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getString("Announcer.prefix").replaceAll("&", "§");
            // The interval is read in seconds, and multiplying by 20 gives server ticks, so 30
            // becomes 600.
            int bcint = Bukkit.getPluginManager().getPlugin("NeerHub").getConfig().getInt("Announcer.broadcastinterval") * 20;

            int num = 0;
            if (bc1 != "false") {
                num += 1;
            }
            if (bc2 != "false") {
                num += 1;
            }
            // Message three runs only after message two, so it counts only when both are set.
            if (bc2 != "false" && bc3 != "false") {
                num += 1;
            }
            // This is one full cycle: with 30 seconds and three messages, num is 3 and realint is
            // 1800 ticks, so each message repeats every 90 seconds.
            int realint = bcint * num;


            // Each later broadcast only runs when all earlier ones are enabled
            if (bc1 != "false") {

                // The first message starts 200 ticks (10 seconds) after scheduling.
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        Bukkit.broadcastMessage(prefix + ChatColor.RESET + " " + bc1);
                    }
                }.runTaskTimer(Bukkit.getPluginManager().getPlugin("NeerHub"), 200L, realint);

                if (bc2 != "false") {
                    // This one starts one interval later, at 800 ticks in the example, and the
                    // third starts at 1400, which keeps the messages 600 ticks apart in every
                    // cycle.
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            Bukkit.broadcastMessage(prefix + ChatColor.RESET + " " + bc2);
                        }
                    }.runTaskTimer(Bukkit.getPluginManager().getPlugin("NeerHub"), 200 + bcint, realint);

                    if (bc3 != "false") {
                        new BukkitRunnable() {
                            @Override
                            public void run() {
                                Bukkit.broadcastMessage(prefix + ChatColor.RESET + " " + bc3);
                            }
                        }.runTaskTimer(Bukkit.getPluginManager().getPlugin("NeerHub"), 200 + 2 * bcint, realint);
                    }
                }

            }
        }

    }

}
