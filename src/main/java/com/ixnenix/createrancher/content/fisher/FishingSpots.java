/*
 * Finds the top water block of a column, starting from a clicked position, and checks that it is
 * open to the air above, so a fisher has a spot to work over.
 */
package com.ixnenix.createrancher.content.fisher;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.BlockGetter;

/** Helpers for finding the water surface a fisher should sit over. */
public class FishingSpots {

	/**
	 * Walks up the column from {@code clicked} to the topmost water block. A click on the
	 * block just below water counts too, so clicking the bed of a pond refers to its water.
	 * {@code null} when there's no water in reach or the surface isn't fishable.
	 */
	@Nullable
	public static BlockPos surfaceOf(BlockGetter level, BlockPos clicked) {
		BlockPos surface = clicked;
		if (!isWater(level, surface)) {
			surface = surface.above();
			if (!isWater(level, surface))
				return null;
		}
		// The counter limits the climb to the distance to build height, so the loop ends even in a
		// column that is water all the way up. For example, y=60 with a max of 320 allows at most
		// 260 steps.
		for (int i = level.getMaxBuildHeight() - surface.getY(); i-- > 0;) {
			BlockPos up = surface.above();
			if (!isWater(level, up))
				break;
			surface = up;
		}
		// Water covered by anything other than air, such as ice, gives null even though the water
		// was found.
		return isFishable(level, surface) ? surface : null;
	}

	/** True when the block is water and the block directly above it is air. */
	public static boolean isFishable(BlockGetter level, BlockPos surface) {
		return isWater(level, surface) && level.getBlockState(surface.above()).isAir();
	}

	private static boolean isWater(BlockGetter level, BlockPos pos) {
		// Matches any fluid in the water tag, so flowing water and waterlogged blocks both count.
		return level.getFluidState(pos).is(FluidTags.WATER);
	}
}
