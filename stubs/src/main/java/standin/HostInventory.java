// Stand-in for a Bukkit 1.12.2 server's inventories: a titled row of slots, with a held slot for a player's own.
package standin;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

final class HostInventory implements PlayerInventory {
    final String title;
    final ItemStack[] items;
    int held;

    HostInventory(int size, String title) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    public void clear() {
        Arrays.fill(items, null);
    }

    public ItemStack getItemInHand() {
        return getItem(held);
    }

    /** An empty slot reads as an AIR stack, as on a server. */
    ItemStack getItem(int index) {
        return items[index] == null ? new ItemStack(Material.AIR) : items[index];
    }
}
