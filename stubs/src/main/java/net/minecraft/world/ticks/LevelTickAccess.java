// Stand-in for Minecraft's LevelTickAccess: a level's scheduled block or fluid ticks.
package net.minecraft.world.ticks;

import net.minecraft.core.BlockPos;

public interface LevelTickAccess<T> {
    void schedule(ScheduledTick<T> tick);
    boolean hasScheduledTick(BlockPos pos, T type);
    boolean willTickThisTick(BlockPos pos, T type);
    /**
     * This gives 0 unless an implementation overrides it, while in Minecraft each tick container
     * reports its own count of scheduled ticks.
     */
    default int count() { return 0; }
}
