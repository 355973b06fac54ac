// Stand-in for Minecraft's LiquidBlockRenderer: the face test fluid renderers use.
package net.minecraft.client.renderer.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;

public class LiquidBlockRenderer {
    public static boolean isNeighborSameFluid(FluidState fluid, FluidState neighbor) {
        return neighbor.getType().isSame(fluid.getType());
    }

    /** A face shows unless the neighbour holds the same fluid or the fluid's own block fully covers that face. */
    public static boolean shouldRenderFace(BlockAndTintGetter level, BlockPos pos, FluidState fluid, BlockState state, Direction side, FluidState neighbor) {
        if (isNeighborSameFluid(fluid, neighbor)) return false;
        return !(state.canOcclude() && Shapes.blockOccudes(state.getOcclusionShape(level, pos), Shapes.empty(), side));
    }
}
