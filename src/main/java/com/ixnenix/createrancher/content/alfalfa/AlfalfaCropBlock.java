/*
 * Alfalfa crop block that behaves as a vanilla crop, except that its seed item is the alfalfa
 * seeds item.
 */
package com.ixnenix.createrancher.content.alfalfa;

import com.ixnenix.createrancher.index.ItemRegistry;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class AlfalfaCropBlock extends CropBlock {
    public AlfalfaCropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Supplies the item the crop uses as its seed.
     */
    @Override
    protected ItemLike getBaseSeedId() {
        return ItemRegistry.ALFALFA_SEEDS.get();
    }
}
