// Stand-in for Minecraft's SpawnEggItem: an egg per entity type, found by type.
package net.minecraft.world.item;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.world.entity.*;

public class SpawnEggItem extends Item {
    private static final Map<EntityType<?>, SpawnEggItem> BY_ID = new IdentityHashMap<>();
    private final EntityType<?> type;
    private final int backgroundColor, highlightColor;

    public SpawnEggItem(EntityType<? extends Mob> type, int bg, int hl, Properties p) {
        super(p); this.type = type; backgroundColor = bg; highlightColor = hl; BY_ID.put(type, this);
    }
    @Nullable public static SpawnEggItem byId(@Nullable EntityType<?> type) { return BY_ID.get(type); }
    /**
     * Ignores the stack, unlike vanilla, which reads a stored entity type first.
     */
    public EntityType<?> getType(ItemStack stack) { return type; }
    public int getColor(int layer) { return layer == 0 ? backgroundColor : highlightColor; }
}
