// Stand-in for a Bukkit 1.12.2 server's scoreboards: objectives with a display slot, a title and scores by entry.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.OfflinePlayer;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Records objectives in a list; unlike Bukkit, a repeated name is added again rather than
 * throwing, and criteria is ignored.
 */
final class HostBoard implements Scoreboard {
    final List<HostObjective> objectives = new ArrayList<>();

    public Objective registerNewObjective(String name, String criteria) {
        HostObjective objective = new HostObjective(name);
        objectives.add(objective);
        return objective;
    }

    static final class HostObjective implements Objective {
        String title;
        DisplaySlot slot;
        final Map<String, Integer> scores = new LinkedHashMap<>();

        HostObjective(String name) {
            this.title = name;
        }

        public Score getScore(OfflinePlayer player) {
            return score -> scores.put(player.getName(), score);
        }

        public void setDisplaySlot(DisplaySlot slot) {
            this.slot = slot;
        }

        public void setDisplayName(String displayName) {
            this.title = displayName;
        }
    }
}
