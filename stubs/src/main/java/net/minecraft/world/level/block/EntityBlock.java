// Stand-in for Minecraft's EntityBlock: a block that owns a block entity and may tick it.
package net.minecraft.world.level.block;

import javax.annotation.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

/**
 * Minecraft also declares a default getListener, absent here.
 */
public interface EntityBlock {
    @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state);

    @Nullable default <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) { return null; }
}
