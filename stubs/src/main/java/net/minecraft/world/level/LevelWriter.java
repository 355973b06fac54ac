// Stand-in for Minecraft's LevelWriter: block and entity writes.
package net.minecraft.world.level;

import javax.annotation.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.state.*;

public interface LevelWriter {
    boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft);
    boolean removeBlock(BlockPos pos, boolean isMoving);
    boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft);

    default boolean setBlock(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }
    default boolean destroyBlock(BlockPos pos, boolean dropBlock) { return destroyBlock(pos, dropBlock, null); }
    default boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity) { return destroyBlock(pos, dropBlock, entity, 512); }
    default boolean addFreshEntity(Entity entity) { return false; }
}
