/*
 * Checks which block forms when lava meets this mod's fluids and vanilla water. lavaMeets puts a
 * source of the fluid in a stone cup two blocks high and places lava on the given side at the
 * given level. It then ticks 40 times and returns the resulting block.
 */
package com.ixnenix.createrancher.content.fluid;

import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.FluidRegistry;
import net.minecraft.core.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class LavaInteractionsTest {
    static final Launcher game = Launcher.start();

    static Block lavaMeets(BlockPos pos, FlowingFluid fluid, Direction side, int lavaLevel) {
        game.level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        for (Direction d : Direction.Plane.HORIZONTAL)
            for (int y = 0; y < 2; y++) game.level.setBlock(pos.relative(d).above(y), Blocks.STONE.defaultBlockState(), 3);
        game.level.setBlock(pos, fluid.getSource().defaultFluidState().createLegacyBlock(), 3);
        BlockPos lava = pos.relative(side);
        // LiquidBlock level 0 is a lava source; higher values are flowing lava.
        game.level.setBlock(lava, Blocks.LAVA.defaultBlockState().setValue(LiquidBlock.LEVEL, lavaLevel), 3);
        game.tick(40);
        // With lava above, the fluid's own block is read; from a side, the lava's block is read.
        Block result = game.level.getBlockState(side == UP ? pos : lava).getBlock();
        // Stone covers the lava spot afterwards, so nothing left there can flow on.
        game.level.setBlock(lava, Blocks.STONE.defaultBlockState(), 3);
        return result;
    }

    @Test
    void lavaMeetingModFluidsHardens() {
        assertEquals(Blocks.DEEPSLATE, lavaMeets(new BlockPos(4070, 65, 0), FluidRegistry.TANNIN.get(), UP, 0));
        assertEquals(Blocks.BLACKSTONE, lavaMeets(new BlockPos(4070, 65, 4), FluidRegistry.BIOFUEL.get(), UP, 0));
        assertEquals(Blocks.DRIPSTONE_BLOCK, lavaMeets(new BlockPos(4070, 65, 8), FluidRegistry.RABBIT_STEW.get(), UP, 0));
        assertEquals(Blocks.STONE, lavaMeets(new BlockPos(4070, 65, 12), net.minecraft.world.level.material.Fluids.WATER, UP, 0));
        assertEquals(Blocks.OBSIDIAN, lavaMeets(new BlockPos(4076, 65, 0), FluidRegistry.TANNIN.get(), EAST, 0));
        // Flowing lava at level 3 against tannin gives cobbled deepslate, where a lava source gave
        // obsidian.
        assertEquals(Blocks.COBBLED_DEEPSLATE, lavaMeets(new BlockPos(4076, 65, 4), FluidRegistry.TANNIN.get(), EAST, 3));
        assertEquals(Blocks.DRIPSTONE_BLOCK, lavaMeets(new BlockPos(4076, 65, 8), FluidRegistry.MUSHROOM_STEW.get(), EAST, 2));
    }
}
