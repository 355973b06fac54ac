/*
 * Registers a block set type and a wood type under the same "createrancher:stained" id, with the
 * wood type built on that set.
 */
package com.ixnenix.createrancher.content.wood;

import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;

public class StainedWood {
    public static final BlockSetType SET = BlockSetType.register(new BlockSetType("createrancher:stained"));
    public static final WoodType TYPE = WoodType.register(new WoodType("createrancher:stained", StainedWood.SET));
}
