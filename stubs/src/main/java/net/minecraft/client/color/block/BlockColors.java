// Stand-in for Minecraft's BlockColors: registered block tints, answering -1 (white) where none is registered.
package net.minecraft.client.color.block;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockColors {
    private final Map<Block, BlockColor> blockColors = new HashMap<>();

    public void register(BlockColor color, Block... blocks) {
        for (Block block : blocks) blockColors.put(block, color);
    }

    public int getColor(BlockState state, @Nullable BlockAndTintGetter level, @Nullable BlockPos pos, int tintIndex) {
        BlockColor color = blockColors.get(state.getBlock());
        return color == null ? -1 : color.getColor(state, level, pos, tintIndex);
    }
}
