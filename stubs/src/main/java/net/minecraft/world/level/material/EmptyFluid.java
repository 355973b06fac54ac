// Stand-in for Minecraft's EmptyFluid: the absence of fluid.
package net.minecraft.world.level.material;

import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.*;

public class EmptyFluid extends Fluid {
    @Override public Item getBucket() { return Items.AIR; }
    @Override protected boolean canBeReplacedWith(FluidState s, BlockGetter l, BlockPos p, Fluid f, Direction d) { return true; }
    @Override protected Vec3 getFlow(BlockGetter level, BlockPos pos, FluidState state) { return Vec3.ZERO; }
    @Override public int getTickDelay(LevelReader level) { return 0; }
    @Override protected boolean isEmpty() { return true; }
    @Override protected float getExplosionResistance() { return 0.0F; }
    @Override public float getHeight(FluidState s, BlockGetter l, BlockPos p) { return 0.0F; }
    @Override public float getOwnHeight(FluidState s) { return 0.0F; }
    @Override protected BlockState createLegacyBlock(FluidState s) { return Blocks.AIR.defaultBlockState(); }
    @Override public boolean isSource(FluidState s) { return false; }
    @Override public int getAmount(FluidState s) { return 0; }
    @Override public VoxelShape getShape(FluidState s, BlockGetter l, BlockPos p) { return Shapes.empty(); }
}
