// Stand-in for Minecraft's DoubleHighBlockItem: places a two-tall block, clearing the cell above first.
package net.minecraft.world.item;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class DoubleHighBlockItem extends BlockItem {
    public DoubleHighBlockItem(Block block, Properties p) { super(block, p); }
    @Override protected boolean placeBlock(BlockPlaceContext c, BlockState s) {
        var above = c.getClickedPos().above();
        var fluid = c.getLevel().isWaterAt(above) ? net.minecraft.world.level.block.Blocks.WATER.defaultBlockState() : net.minecraft.world.level.block.Blocks.AIR.defaultBlockState();
        c.getLevel().setBlock(above, fluid, 27);
        return super.placeBlock(c, s);
    }
}
