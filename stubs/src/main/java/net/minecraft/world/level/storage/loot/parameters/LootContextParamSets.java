// Stand-in for Minecraft's LootContextParamSets: the standard kinds of loot rolls.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.*;

public class LootContextParamSets {
    public static final LootContextParamSet EMPTY = new LootContextParamSet(Set.of(), Set.of());
    public static final LootContextParamSet FISHING = new LootContextParamSet(Set.of(LootContextParams.ORIGIN, LootContextParams.TOOL),
            Set.of(LootContextParams.ORIGIN, LootContextParams.TOOL, LootContextParams.THIS_ENTITY, LootContextParams.ATTACKING_ENTITY));
    public static final LootContextParamSet BLOCK = new LootContextParamSet(Set.of(LootContextParams.BLOCK_STATE, LootContextParams.ORIGIN, LootContextParams.TOOL),
            Set.of(LootContextParams.BLOCK_STATE, LootContextParams.ORIGIN, LootContextParams.TOOL, LootContextParams.THIS_ENTITY,
                    LootContextParams.BLOCK_ENTITY, LootContextParams.EXPLOSION_RADIUS));
    /**
     * Unlike Minecraft's entity set, this one does not require a damage source or allow the last
     * damage player.
     */
    public static final LootContextParamSet ENTITY = new LootContextParamSet(Set.of(LootContextParams.THIS_ENTITY, LootContextParams.ORIGIN),
            Set.of(LootContextParams.THIS_ENTITY, LootContextParams.ORIGIN, LootContextParams.ATTACKING_ENTITY, LootContextParams.DIRECT_ATTACKING_ENTITY));
}
