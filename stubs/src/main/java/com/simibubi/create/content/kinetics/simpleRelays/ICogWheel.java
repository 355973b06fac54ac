// Stand-in for Create's ICogWheel: blocks with a cog that meshes with neighbouring cogs.
package com.simibubi.create.content.kinetics.simpleRelays;

import net.minecraft.world.level.block.state.BlockState;

public interface ICogWheel {
	static boolean isSmallCog(BlockState state) {
		return state.getBlock() instanceof ICogWheel cog && cog.isSmallCog();
	}

	static boolean isLargeCog(BlockState state) {
		return state.getBlock() instanceof ICogWheel cog && cog.isLargeCog();
	}

	default boolean isLargeCog() {
		return false;
	}

	default boolean isSmallCog() {
		return !isLargeCog();
	}

	default boolean isDedicatedCogWheel() {
		return false;
	}
}
