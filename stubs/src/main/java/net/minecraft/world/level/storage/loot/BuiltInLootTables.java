// Stand-in for Minecraft's BuiltInLootTables: keys of the vanilla loot tables the mod rolls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public class BuiltInLootTables {
    public static final ResourceKey<LootTable> FISHING = register("gameplay/fishing");
    public static final ResourceKey<LootTable> FISHING_JUNK = register("gameplay/fishing/junk");
    public static final ResourceKey<LootTable> FISHING_TREASURE = register("gameplay/fishing/treasure");
    public static final ResourceKey<LootTable> FISHING_FISH = register("gameplay/fishing/fish");

    /**
     * Keys are not gathered into Minecraft's set of built-in tables, so a repeated path is not
     * rejected.
     */
    private static ResourceKey<LootTable> register(String path) {
        return ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.withDefaultNamespace(path));
    }
}
