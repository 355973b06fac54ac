// Stand-in for Minecraft's ReloadableServerRegistries: the data-loaded loot tables (by key) of a running server.
package net.minecraft.server;

import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;

public class ReloadableServerRegistries {
    public static class Holder {
        private final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();
        /** The loot table for the key, or the empty table when none was loaded (as in the game). */
        public LootTable getLootTable(ResourceKey<LootTable> key) { return lootTables.getOrDefault(key, LootTable.EMPTY); }
        public void putLootTable(ResourceKey<LootTable> key, LootTable table) { lootTables.put(key, table); }
    }
}
