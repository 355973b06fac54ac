/*
 * Alfalfa bales take all their behaviour from HayBlock; the constructor only passes the properties
 * on.
 */
package com.ixnenix.createrancher.content.alfalfa;

import net.minecraft.world.level.block.HayBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** A bale of alfalfa: placed along an axis and softening falls, like a hay bale. */
public class AlfalfaBaleBlock extends HayBlock {
    public AlfalfaBaleBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
