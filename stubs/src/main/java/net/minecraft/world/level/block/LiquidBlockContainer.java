// Stand-in for Minecraft's LiquidBlockContainer: a block that can hold a fluid (waterlogging).
package net.minecraft.world.level.block;

import javax.annotation.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.*;

public interface LiquidBlockContainer {
    boolean canPlaceLiquid(@Nullable Player player, BlockGetter level, BlockPos pos, BlockState state, Fluid fluid);
    boolean placeLiquid(LevelAccessor level, BlockPos pos, BlockState state, FluidState fluid);
}
