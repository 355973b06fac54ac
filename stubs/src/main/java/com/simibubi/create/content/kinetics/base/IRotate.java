// Stand-in for Create's IRotate: blocks that turn about an axis and may carry a shaft on some faces.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public interface IRotate {
	enum StressImpact {
		LOW(ChatFormatting.GREEN), MEDIUM(ChatFormatting.YELLOW), HIGH(ChatFormatting.GOLD), OVERSTRESSED(ChatFormatting.RED);

		/** Create's server option that turns stress off; stress is on by default. */
		public static boolean disableStress = false;
		private final ChatFormatting absoluteColor;

		StressImpact(ChatFormatting absoluteColor) {
			this.absoluteColor = absoluteColor;
		}

		public ChatFormatting getAbsoluteColor() {
			return absoluteColor;
		}

		public static StressImpact of(double stressPercent) {
			return stressPercent > 1 ? OVERSTRESSED : stressPercent > .75 ? HIGH : stressPercent > .5 ? MEDIUM : LOW;
		}

		public static boolean isEnabled() {
			return !disableStress;
		}
	}

	boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face);

	Direction.Axis getRotationAxis(BlockState state);
}
