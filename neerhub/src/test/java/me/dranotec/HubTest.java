/*
 * Runs the plug-in end to end and checks what it prints. Before each test the data folder is
 * emptied; start then optionally writes a config.yml, passes target/classes to a fresh Host and
 * binds a Console to it. Every line the host reports goes into the shared out list. The helpers
 * search that list either by exact line or by prefix, and the tests clear it to look only at later
 * output. start must run before run or cancelled, since host and console stay null until then.
 */
package me.dranotec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;

import standin.Console;
import standin.Host;

/**
 * Each job of the plug-in, run as the stand-in host's start command runs it: the host loads the plug-in's
 * classes by plugin.yml and the players act through its console.
 */
public class HubTest {
    /**
     * Both this path and target/classes resolve against the working directory, so the tests expect
     * to run from the module root.
     */
    private static final File DATA = new File("plugins/NeerHub");
    private static final File CONFIG = new File(DATA, "config.yml");
    /**
     * Holds every line the host reports through the callback given in start, in order.
     */
    private final List<String> out = new ArrayList<>();
    private Host host;
    private Console console;

    /**
     * Deletes the folder depth first: reversing the sorted walk puts each child path after its
     * shorter parent's reversal, so every directory is already empty when File.delete reaches it.
     * Without this, a config.yml or saved hub from an earlier test would carry over.
     */
    @Before
    public void clearDataFolder() throws IOException {
        if (DATA.exists()) {
            try (Stream<Path> files = Files.walk(DATA.toPath())) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    /** Loads the plug-in, with the given YAML in the data folder's config.yml when there is any. */
    private void start(String config) throws Exception {
        // An empty string writes nothing, so the plug-in starts without a config.yml and, as the
        // first test checks, writes its own default.
        if (!config.isEmpty()) {
            DATA.mkdirs();
            Files.write(CONFIG.toPath(), config.getBytes(StandardCharsets.UTF_8));
        }
        // A new Host per test means no plug-in state carries across tests; only the data folder
        // could, and clearDataFolder handles that.
        host = new Host(out::add);
        host.load(new File("target/classes"));
        console = new Console(host);
    }

    private void run(String... lines) {
        for (String line : lines) {
            console.run(line);
        }
    }

    /**
     * Exact match, while shown matches by prefix for lines whose tail varies.
     */
    private boolean printed(String line) {
        return out.contains(line);
    }

    private boolean shown(String start) {
        return out.stream().anyMatch(line -> line.startsWith(start));
    }

    /** Runs one action and tells whether a handler cancelled its event. */
    private boolean cancelled(String line) {
        // Clearing first keeps a "(cancelled)" from an earlier action from making this one look
        // cancelled.
        out.clear();
        console.run(line);
        return printed("(cancelled)");
    }

    /** The indented lines that follow a heading of show's output. */
    private List<String> section(String heading) {
        List<String> lines = new ArrayList<>();
        for (int i = out.indexOf(heading) + 1; i < out.size() && out.get(i).startsWith("  "); i++) {
            lines.add(out.get(i));
        }
        return lines;
    }

    // Start and stop

    @Test
    public void startWritesTheDefaultConfigAndBindsItsPartsAndStopRunsOnDisable() throws Exception {
        start("");
        // Compares the written config.yml byte for byte with the copy in target/classes.
        assertArrayEquals(Files.readAllBytes(new File("target/classes/config.yml").toPath()), Files.readAllBytes(CONFIG.toPath()));
        // tick 200 reaches the first announcement, which the announcer test places at exactly 200
        // ticks.
        run("join alice", "alice /trail", "alice /sethub", "tick 200");
        assertTrue(printed("[alice] §9Trails removed"));
        assertTrue(printed("[alice] §cYou do not have permsission"));
        assertTrue(shown("[broadcast]"));
        // Deleting the file first shows that stop writes config.yml again.
        CONFIG.delete();
        host.stop();
        assertTrue(CONFIG.isFile());
    }

    // Join

    @Test
    public void joinWelcomesAndGivesHubItemsAndSidebar() throws Exception {
        start("");
        run("join alice", "join bob", "alice show");
        assertTrue(printed("[alice] §c[Welcome §9§lalice§r§c to §bNeerHub§c]"));
        assertTrue(printed("[alice] §c§lYou need to set hub spawn. Use /sethub at location"));
        // Online reads 2 because bob joined before alice's show.
        assertEquals(Arrays.asList("  §9§lOnline:", "  §72", "  §r§r§r", "  §9§lNews:", "  §7Welcome to the hub",
                "  §r          ", "  §9§lWebsite:", "  §7neerhub.example"), section("sidebar §c-§6§lNeerHub§c-"));
        // Hub items sit in slots 0, 4, 6 and 8; the later hold and click numbers refer to these
        // slots.
        assertEquals(Arrays.asList("  0: COMPASS \"§bPick a server\" [§l§aRight click and select a server]",
                "  4: GLOWSTONE_DUST \"§bTrails\" [§l§aFancy particle effects!]",
                "  6: SUGAR \"§bToggle Speed\" [§l§aRight click to toggle]",
                "  8: BLAZE_ROD \"§bHide players\" [§l§aRight click to toggle]"), section("Inventory:"));
    }

    @Test
    public void joinAndQuitWithScoreboardOffAndSpeedItemDisabled() throws Exception {
        // Two top-level sections turn off the sidebar and the speed item, while the other hub
        // items stay.
        start("Scoreboard:\n  enable: false\nSpeed:\n  enable: false\n");
        run("join alice", "join bob", "quit bob", "tick 60", "alice show");
        assertFalse(shown("sidebar"));
        assertFalse(shown("  6: SUGAR"));
        assertTrue(shown("  0: COMPASS"));
    }

    // /sethub

    @Test
    public void sethubSavesTheSpotWhereTheNextJoinLands() throws Exception {
        start("");
        // move takes x y z yaw pitch; quitting and rejoining shows the saved spot is used on the
        // next join.
        run("join alice hub.set", "alice move 3 70 -2 90 45", "alice /sethub", "quit alice");
        assertTrue(printed("[alice] §aHub set!"));
        out.clear();
        run("join alice", "alice show");
        assertTrue(shown("alice at 3.0, 70.0, -2.0 yaw 90.0 pitch 45.0,"));
        assertFalse(shown("[alice] §c§lYou need to set hub spawn"));
    }

    @Test
    public void sethubWithoutPermissionSavesNothing() throws Exception {
        start("");
        run("join bob", "bob /sethub");
        assertTrue(printed("[bob] §cYou do not have permsission"));
        // Reads config.yml from disk, so the check covers what was saved, not what the plug-in
        // holds in memory.
        assertFalse(new String(Files.readAllBytes(CONFIG.toPath()), StandardCharsets.UTF_8).contains("hub:"));
    }

    // Navigator

    @Test
    public void navigatorOpensTheMenuAndRunsTheClickedItemsCommand() throws Exception {
        start("");
        // With no hold, right-clicking uses the compass in slot 0 and opens the navigator.
        run("join alice", "alice right", "alice show");
        assertTrue(printed("[alice] §9Select a server"));
        assertEquals(Arrays.asList("  1: GRASS \"§a§aSurvival\" [§b§7Build and survive]",
                "  3: DIAMOND_SWORD \"§a§cKitPvP\" [§b§7Fight with kits]",
                "  5: BOW \"§a§eSkyWars\" [§b§7Last one standing]",
                "  7: TNT \"§a§6Factions\" [§b§7Raid and defend]"), section("Navigator:"));
        // The click must be cancelled and must also make alice run the command tied to slot 1.
        assertTrue(cancelled("alice click 1"));
        assertTrue(printed("[alice runs /server survival]"));
    }

    @Test
    public void navigatorCancelsClicksOnEmptySlotsAndOutsideAndRunsNothing() throws Exception {
        start("");
        run("join alice", "alice right");
        out.clear();
        // Slot 0 of the menu is empty. Both clicks must be cancelled and print nothing else.
        run("alice click 0", "alice click outside");
        assertEquals(Arrays.asList("(cancelled)", "(cancelled)"), out);
    }

    // Trails

    @Test
    public void flameTrailShowsOnMoveUntilRemoved() throws Exception {
        start("");
        // hold 4 takes the glowstone dust, which opens the trail menu. click 0 picks flames, and
        // the move then shows the effect at the new position.
        run("join alice trail.flame", "alice hold 4", "alice right", "alice show", "alice click 0", "alice move 2 64 2");
        assertTrue(printed("[alice] §9Select a trail"));
        assertTrue(printed("Trail List:"));
        assertTrue(printed("[alice] §9§oFlames selected. /trail to remove"));
        assertTrue(printed("[alice sees MOBSPAWNER_FLAMES at 2.0, 64.0, 2.0]"));
        out.clear();
        // After /trail, the next move must print nothing but the removal message.
        run("alice /trail", "alice move 3 64 3");
        assertEquals(Arrays.asList("[alice] §9Trails removed"), out);
    }

    @Test
    public void heartsShowEveryTwentyTicksForEachHolderUntilRemoved() throws Exception {
        start("");
        // Bob moves away first so the two hearts can be told apart by position; click 8 picks
        // hearts.
        run("join alice trail.heart", "join bob trail.heart", "bob move 10 64 10", "alice hold 4", "alice right", "alice click 8",
                "bob hold 4", "bob right", "bob click 8");
        out.clear();
        run("tick 40");
        // Hearts appear 2 blocks above each player: alice is still at the join spot 0.5, 64, 0.5
        // and gets y 66, bob at 10, 64, 10 gets 10, 66, 10.
        String alice = "[alice sees HEART at 0.5, 66.0, 0.5]", bob = "[bob sees HEART at 10.0, 66.0, 10.0]";
        // tick 40 gives two rounds 20 ticks apart, each visiting alice and then bob.
        assertEquals(Arrays.asList(alice, bob, alice, bob), out);
        out.clear();
        run("alice /trail", "tick 40");
        // Only bob's hearts remain after alice removes her trail.
        assertEquals(Arrays.asList("[alice] §9Trails removed", bob, bob), out);
    }

    @Test
    public void trailNeedsItsPermission() throws Exception {
        start("");
        run("join alice", "alice hold 4", "alice right", "alice click 0", "alice move 2 64 2");
        assertTrue(printed("[alice] §cYou do not have permission"));
        assertFalse(shown("[alice sees"));
    }

    @Test
    public void rainShowsAboveThePlayerAndASecondTrailIsRefused() throws Exception {
        start("");
        // click 2 picks rain, shown 3 above the player: the move to y 64 gives y 67.
        run("join alice trail.rain trail.flame", "alice hold 4", "alice right", "alice click 2", "alice move 2 64 2");
        assertTrue(printed("[alice sees WATER_DROP at 2.0, 67.0, 2.0]"));
        // Reopening the menu and picking flames is refused while rain is active.
        run("alice right", "alice click 0");
        assertTrue(printed("[alice] §cYou already have a trail. Type /trail to remove."));
    }

    // Hide players

    @Test
    public void hideItemHidesAndShowsEveryone() throws Exception {
        start("");
        run("join alice invisibility.toggle", "join bob", "alice hold 8", "alice right", "alice show");
        assertTrue(printed("[alice] §aPlayers are now invisible"));
        // "hides bob" is a line of alice's show output.
        assertTrue(printed("hides bob"));
        out.clear();
        run("alice right", "alice show");
        assertTrue(printed("[alice] §9Players are now visible"));
        assertFalse(shown("hides"));
    }

    @Test
    public void hideNeedsItsPermission() throws Exception {
        start("");
        run("join alice", "join bob", "alice hold 8", "alice right", "alice show");
        assertTrue(printed("[alice] §cYou do not have permissions!"));
        assertFalse(shown("hides"));
    }

    // Speed

    @Test
    public void speedItemTogglesSpeed() throws Exception {
        start("");
        run("join alice speed.toggle", "alice hold 6", "alice right", "alice show");
        assertTrue(printed("[alice] §bSpeed set to fast"));
        assertTrue(printed("effect SPEED 10"));
        out.clear();
        run("alice right", "alice show");
        assertTrue(printed("[alice] §bSpeed set to normal"));
        assertFalse(shown("effect"));
    }

    @Test
    public void speedNeedsItsPermission() throws Exception {
        start("");
        run("join alice", "alice hold 6", "alice right", "alice show");
        assertTrue(printed("[alice] §cYou do not have permission"));
        assertFalse(shown("effect"));
    }

    // Double jump

    @Test
    public void doubleJumpLaunchesForwardAndDoesNotRearmInMidAir() throws Exception {
        start("");
        // Yaw 90 and pitch 0 give Location.getDirection (-1, 0, 0), which matches the x of -1.5
        // and z of 0 in the velocity checked below.
        run("join alice doublejump.toggle", "alice move 0.5 64 0.5 90 0");
        // fly is a flight toggle; here the cancelled toggle is the double jump taking over.
        assertTrue(cancelled("alice fly"));
        // Moving at y 70 must leave allow-flight false, so the jump is not armed again in mid-air.
        run("alice move 0.5 70 0.5", "alice show");
        assertTrue(shown("alice at 0.5, 70.0, 0.5 yaw 90.0 pitch 0.0, SURVIVAL, allow-flight false, flying false, velocity -1.5, 1.0, 0.0"));
    }

    @Test
    public void doubleJumpLeavesCreativeAlone() throws Exception {
        start("");
        // The creative join word gives creative mode; flight must stay on and velocity stay zero.
        run("join alice creative doublejump.toggle", "alice move 0.5 64 0.5", "alice fly", "alice show");
        assertTrue(shown("alice at 0.5, 64.0, 0.5 yaw 0.0 pitch 0.0, CREATIVE, allow-flight true, flying true, velocity 0.0, 0.0, 0.0"));
    }

    @Test
    public void doubleJumpOffInConfig() throws Exception {
        start("Doublejump:\n  enable: false\n");
        run("join alice doublejump.toggle", "alice move 0.5 64 0.5", "alice show");
        assertTrue(shown("alice at 0.5, 64.0, 0.5 yaw 0.0 pitch 0.0, SURVIVAL, allow-flight false"));
    }

    // Hub protection

    @Test
    public void hubProtectsPlayersBlocksAndHubItems() throws Exception {
        start("");
        // builder holds hubworld.edit, and bob holds no permission.
        run("join bob", "join builder hubworld.edit");
        assertTrue(cancelled("bob hurt"));
        assertTrue(cancelled("bob hunger"));
        assertTrue(cancelled("bob break"));
        assertTrue(printed("[bob] §cYou cannot build here!"));
        assertTrue(cancelled("bob place"));
        assertFalse(cancelled("builder break"));
        assertFalse(cancelled("builder place"));
        // Clicks on each of the four hub item slots are cancelled for a player without
        // permissions.
        assertTrue(cancelled("bob click 0"));
        assertTrue(cancelled("bob click 4"));
        assertTrue(cancelled("bob click 8"));
        assertTrue(cancelled("bob click 6"));
    }

    @Test
    public void pickupAndDropNeedTheirPermissions() throws Exception {
        start("");
        run("join bob", "join staff hubworld.pickup hubworld.drop");
        assertTrue(cancelled("bob pickup"));
        assertTrue(cancelled("bob drop"));
        assertFalse(cancelled("staff pickup"));
        assertFalse(cancelled("staff drop"));
    }

    // Announcer

    @Test
    public void announcerBroadcastsInTurn() throws Exception {
        start("");
        // 199 ticks print nothing, so the first message comes at tick 200. After that, one message
        // comes every 1200 ticks, cycling back to the first after the third.
        run("tick 199");
        assertTrue(out.isEmpty());
        run("tick 1", "tick 1200", "tick 1200", "tick 1200");
        String prefix = "[broadcast] §8[§bNeerHub§8]§r ";
        assertEquals(Arrays.asList(prefix + "§7Pick a server with the compass.", prefix + "§7Try a trail with the glowstone dust.",
                prefix + "§7Visit our website.", prefix + "§7Pick a server with the compass."), out);
    }

    @Test
    public void announcerOffInConfig() throws Exception {
        start("Announcer:\n  enable: false\n");
        // 5000 ticks would span several announcements if the announcer ran.
        run("tick 5000");
        assertTrue(out.isEmpty());
    }

    // Quit

    @Test
    public void quitLowersTheOnlineCountSixtyTicksLater() throws Exception {
        start("");
        // Bob's quit is still counted 59 ticks later; the count drops at the 60th.
        run("join alice", "join bob", "quit bob", "tick 59", "alice show");
        assertTrue(printed("  §72"));
        out.clear();
        run("tick 1", "alice show");
        assertTrue(printed("  §71"));
    }
}
