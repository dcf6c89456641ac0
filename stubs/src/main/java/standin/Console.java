// Stand-in for a Bukkit 1.12.2 server's console: loads the plug-in, then carries out the players' and the
// clock's actions, one a line, that a real server gets from its clients.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.DisplaySlot;

public final class Console {
    private final Host host;

    public Console(Host host) {
        this.host = host;
    }

    /** java -jar bukkit-stand-in.jar PLUGIN.jar, then actions on standard input until "stop" or its end. */
    public static void main(String[] args) throws Exception {
        Host host = new Host(System.out::println);
        host.load(new File(args[0]));
        Console console = new Console(host);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            console.run(line);
        }
        host.stop();
    }

    /** Carries out one action; a line that can't be read or carried out gets a one-line error. */
    public void run(String line) {
        if (line.trim().isEmpty()) {
            return;
        }
        try {
            act(line.trim().split(" +"));
        } catch (InvocationTargetException e) {
            host.out.accept("error: " + line + ": " + e.getCause());
        } catch (Exception e) {
            host.out.accept("error: " + line + ": " + e);
        }
    }

    private void act(String[] words) throws Exception {
        if (words[0].equals("join")) {
            List<String> rest = new ArrayList<>(Arrays.asList(words).subList(2, words.length));
            host.join(words[1], rest.remove("creative"), new HashSet<>(rest));
        } else if (words[0].equals("quit")) {
            host.quit(player(words[1]).getName());
        } else if (words[0].equals("tick")) {
            host.tick(Long.parseLong(words[1]));
        } else if (words[1].startsWith("/")) {
            String line = String.join(" ", Arrays.asList(words).subList(1, words.length));
            host.command(player(words[0]), line.substring(1));
        } else {
            act(player(words[0]), words);
        }
    }

    private HostPlayer player(String name) {
        HostPlayer player = host.players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " online");
        }
        return player;
    }

    private void act(HostPlayer player, String[] words) throws Exception {
        switch (words[1]) {
            case "hold":
                player.inventory.held = Integer.parseInt(words[2]);
                break;
            case "right":
                host.fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
                break;
            case "click":
                HostInventory clicked = player.view == null ? player.inventory : (HostInventory) player.view.getTopInventory();
                ItemStack current = words[2].equals("outside") ? null : clicked.getItem(Integer.parseInt(words[2]));
                report(host.fire(new InventoryClickEvent(player, clicked, current)));
                break;
            case "move":
                Location to = player.getLocation();
                to.setX(Double.parseDouble(words[2]));
                to.setY(Double.parseDouble(words[3]));
                to.setZ(Double.parseDouble(words[4]));
                if (words.length > 6) {
                    to.setYaw(Float.parseFloat(words[5]));
                    to.setPitch(Float.parseFloat(words[6]));
                }
                player.location = to;
                host.fire(new PlayerMoveEvent(player));
                break;
            case "fly":
                if (player.allowFlight && !report(host.fire(new PlayerToggleFlightEvent(player)))) {
                    player.flying = true;
                }
                break;
            case "break":
                report(host.fire(new BlockBreakEvent(player)));
                break;
            case "place":
                report(host.fire(new BlockPlaceEvent(player)));
                break;
            case "drop":
                report(host.fire(new PlayerDropItemEvent(player)));
                break;
            case "pickup":
                report(host.fire(new PlayerPickupItemEvent(player)));
                break;
            case "hurt":
                report(host.fire(new EntityDamageEvent(player)));
                break;
            case "hunger":
                report(host.fire(new FoodLevelChangeEvent()));
                break;
            case "show":
                show(player);
                break;
            default:
                throw new IllegalArgumentException("no action " + words[1]);
        }
    }

    private boolean report(boolean cancelled) {
        if (cancelled) {
            host.out.accept("(cancelled)");
        }
        return cancelled;
    }

    private void show(HostPlayer player) {
        Location at = player.location;
        host.out.accept(player.getName() + " at " + number(at.getX()) + ", " + number(at.getY()) + ", "
                + number(at.getZ()) + " yaw " + at.getYaw() + " pitch " + at.getPitch() + ", " + player.mode
                + ", allow-flight " + player.allowFlight + ", flying " + player.flying + ", velocity "
                + number(player.velocity.getX()) + ", " + number(player.velocity.getY()) + ", "
                + number(player.velocity.getZ()));
        for (PotionEffect effect : player.effects.values()) {
            host.out.accept("effect " + effect.getType().getName() + " " + effect.getAmplifier());
        }
        for (Player hidden : player.hidden) {
            host.out.accept("hides " + hidden.getName());
        }
        if (player.scoreboard instanceof HostBoard) {
            for (HostBoard.HostObjective objective : ((HostBoard) player.scoreboard).objectives) {
                if (objective.slot == DisplaySlot.SIDEBAR) {
                    host.out.accept("sidebar " + objective.title);
                    objective.scores.entrySet().stream()
                            .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                            .forEach(line -> host.out.accept("  " + line.getKey()));
                }
            }
        }
        if (player.view != null) {
            items((HostInventory) player.view.getTopInventory());
        }
        items(player.inventory);
    }

    private void items(HostInventory inventory) {
        host.out.accept(inventory.title + ":");
        for (int slot = 0; slot < inventory.items.length; slot++) {
            ItemStack item = inventory.items[slot];
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                host.out.accept("  " + slot + ": " + item.getType()
                        + (meta == null ? "" : " \"" + meta.getDisplayName() + "\" " + meta.getLore()));
            }
        }
    }

    /** Rounded to three places, without a negative zero. */
    private static String number(double value) {
        return String.valueOf(Math.round(value * 1000) / 1000.0 + 0.0);
    }
}
