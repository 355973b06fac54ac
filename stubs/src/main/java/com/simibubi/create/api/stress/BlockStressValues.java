// Stand-in for Create's BlockStressValues: per-block stress impacts and capacities, read by kinetic block entities.
package com.simibubi.create.api.stress;

import java.util.function.DoubleSupplier;

import com.simibubi.create.api.registry.SimpleRegistry;

import net.minecraft.world.level.block.Block;

public class BlockStressValues {
	public static final SimpleRegistry<Block, DoubleSupplier> IMPACTS = SimpleRegistry.create();
	public static final SimpleRegistry<Block, DoubleSupplier> CAPACITIES = SimpleRegistry.create();

	public static double getImpact(Block block) {
		DoubleSupplier s = IMPACTS.get(block);
		return s == null ? 0 : s.getAsDouble();
	}

	public static double getCapacity(Block block) {
		DoubleSupplier s = CAPACITIES.get(block);
		return s == null ? 0 : s.getAsDouble();
	}
}
