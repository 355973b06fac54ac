// Stand-in for Minecraft's GameEvent: a named vibration-style world event.
package net.minecraft.world.level.gameevent;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public record GameEvent(String name, int notificationRadius) {
    public static final Holder<GameEvent> BLOCK_DESTROY = register("block_destroy"), FLUID_PLACE = register("fluid_place"),
            ITEM_INTERACT_START = register("item_interact_start"), ITEM_INTERACT_FINISH = register("item_interact_finish");

    /**
     * These direct holders enter no registry, unlike Minecraft's game events, which are
     * registered.
     */
    private static Holder<GameEvent> register(String name) { return Holder.direct(new GameEvent("minecraft:" + name, 16)); }

    public record Context(@Nullable Entity sourceEntity, @Nullable BlockState affectedState) {
        public static Context of(@Nullable Entity entity) { return new Context(entity, null); }
        public static Context of(@Nullable Entity entity, @Nullable BlockState state) { return new Context(entity, state); }
    }
}
