/*
 * Farm block with nothing overridden, so it behaves as farmland does. It is the block a hoe
 * produces from a manure block.
 */
package com.ixnenix.createrancher.content.manure;

import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Farmland tilled from a manure block; crops are planted and grow on it as on farmland. */
public class ManureFarmlandBlock extends FarmBlock {
    public ManureFarmlandBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
