// Stand-in for Minecraft's ItemBlockRenderTypes: the chunk layer chosen per block and per fluid.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> TYPE_BY_BLOCK = new HashMap<>();
    private static final Map<Fluid, RenderType> TYPE_BY_FLUID = new HashMap<>();

    public static void setRenderLayer(Block block, RenderType type) {
        TYPE_BY_BLOCK.put(block, type);
    }

    public static void setRenderLayer(Fluid fluid, RenderType type) {
        TYPE_BY_FLUID.put(fluid, type);
    }

    /**
     * The game also picks cutout-mipped or solid for leaves by graphics setting; not here.
     */
    public static RenderType getChunkRenderType(BlockState state) {
        return TYPE_BY_BLOCK.getOrDefault(state.getBlock(), RenderType.solid());
    }

}
