// Stand-in for Minecraft's LevelAccessor: a level's reads, writes, ticks, sounds and events.
package net.minecraft.world.level;

import javax.annotation.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.*;
import net.minecraft.server.*;
import net.minecraft.sounds.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.gameevent.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.ticks.*;

public interface LevelAccessor extends LevelReader, LevelWriter, EntityGetter {
    long getGameTime();
    long dayTime();
    LevelTickAccess<Block> getBlockTicks();
    LevelTickAccess<Fluid> getFluidTicks();
    long nextSubTickCount();
    @Nullable MinecraftServer getServer();
    RandomSource getRandom();
    void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch);
    void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz);
    void levelEvent(@Nullable Player player, int type, BlockPos pos, int data);
    void gameEvent(Holder<GameEvent> event, Vec3 pos, GameEvent.Context context);
    void blockUpdated(BlockPos pos, Block block);

    default void scheduleTick(BlockPos pos, Block block, int delay, TickPriority priority) {
        getBlockTicks().schedule(new ScheduledTick<>(block, pos.immutable(), getGameTime() + delay, priority, nextSubTickCount()));
    }
    default void scheduleTick(BlockPos pos, Block block, int delay) { scheduleTick(pos, block, delay, TickPriority.NORMAL); }
    default void scheduleTick(BlockPos pos, Fluid fluid, int delay, TickPriority priority) {
        getFluidTicks().schedule(new ScheduledTick<>(fluid, pos.immutable(), getGameTime() + delay, priority, nextSubTickCount()));
    }
    default void scheduleTick(BlockPos pos, Fluid fluid, int delay) { scheduleTick(pos, fluid, delay, TickPriority.NORMAL); }

    default void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }
    default void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source) { playSound(player, pos, sound, source, 1.0F, 1.0F); }
    default void levelEvent(int type, BlockPos pos, int data) { levelEvent(null, type, pos, data); }
    default void gameEvent(@Nullable Entity entity, Holder<GameEvent> event, Vec3 pos) { gameEvent(event, pos, new GameEvent.Context(entity, null)); }
    default void gameEvent(@Nullable Entity entity, Holder<GameEvent> event, BlockPos pos) { gameEvent(event, Vec3.atCenterOf(pos), new GameEvent.Context(entity, null)); }
    default void gameEvent(Holder<GameEvent> event, BlockPos pos, GameEvent.Context context) { gameEvent(event, Vec3.atCenterOf(pos), context); }

    /**
     * This stub passes recursionLeft to Block.updateOrDestroy unchanged, unlike Minecraft, which
     * hands this update through NeighborUpdater.executeShapeUpdate with recursionLeft minus one,
     * so each step of a chain of shape updates here does not use up the recursion budget.
     */
    default void neighborShapeChanged(Direction direction, BlockState neighborState, BlockPos pos, BlockPos neighborPos, int flags, int recursionLeft) {
        BlockState old = getBlockState(pos);
        Block.updateOrDestroy(old, old.updateShape(direction, neighborState, this, pos, neighborPos), this, pos, flags, recursionLeft);
    }
}
