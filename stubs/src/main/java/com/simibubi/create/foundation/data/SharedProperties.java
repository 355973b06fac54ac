// Stand-in for Create's SharedProperties: vanilla blocks whose properties Create's blocks copy.
package com.simibubi.create.foundation.data;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class SharedProperties {
	public static Block softMetal() { return Blocks.GOLD_BLOCK; }

	public static Block copperMetal() { return Blocks.COPPER_BLOCK; }
}
