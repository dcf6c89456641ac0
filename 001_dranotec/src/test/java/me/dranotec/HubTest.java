package me.dranotec;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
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
    private static final File DATA = new File("plugins/NeerHub");
    private final List<String> out = new ArrayList<>();
    private Host host;
    private Console console;

    @Before
    public void clearDataFolder() throws IOException {
        if (DATA.exists()) {
            try (Stream<java.nio.file.Path> files = Files.walk(DATA.toPath())) {
                files.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
            }
        }
    }

    /** Loads the plug-in, with the given YAML in the data folder's config.yml when there is any. */
    private void start(String config) throws Exception {
        if (!config.isEmpty()) {
            DATA.mkdirs();
            Files.write(new File(DATA, "config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
        }
        host = new Host(out::add);
        host.load(new File("target/classes"));
        console = new Console(host);
    }

    private void run(String... lines) {
        for (String line : lines) {
            console.run(line);
        }
    }

    private boolean printed(String line) {
        return out.contains(line);
    }

    /** Runs one action and tells whether a handler cancelled its event. */
    private boolean cancelled(String line) {
        out.clear();
        console.run(line);
        return printed("(cancelled)");
    }

    @Test
    public void joinGivesTheHubItemsInTheirSlots() throws Exception {
        start("");
        run("join alice", "alice show");
        assertTrue(new File(DATA, "config.yml").isFile());
        assertTrue(printed("  0: COMPASS \"§bPick a server\" [§l§aRight click and select a server]"));
        assertTrue(printed("  4: GLOWSTONE_DUST \"§bTrails\" [§l§aFancy particle effects!]"));
        assertTrue(printed("  6: SUGAR \"§bToggle Speed\" [§l§aRight click to toggle]"));
        assertTrue(printed("  8: BLAZE_ROD \"§bHide players\" [§l§aRight click to toggle]"));
        assertFalse(out.stream().anyMatch(line -> line.startsWith("error")));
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

    @Test
    public void navigatorItemWithColourCodeRunsItsCommand() throws Exception {
        start("");
        run("join alice", "alice right", "alice click 1");
        assertTrue(printed("[alice runs /server survival]"));
    }
}
