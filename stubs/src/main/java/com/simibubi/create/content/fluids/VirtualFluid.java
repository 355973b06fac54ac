// Stand-in for Create's VirtualFluid: a fluid with no world block or bucket, existing only in tanks and pipes.
package com.simibubi.create.content.fluids;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;

public class VirtualFluid extends BaseFlowingFluid {
	private final boolean source;

	public static VirtualFluid createSource(Properties properties) { return new VirtualFluid(properties, true); }

	public static VirtualFluid createFlowing(Properties properties) { return new VirtualFluid(properties, false); }

	public VirtualFluid(Properties properties, boolean source) {
		super(properties);
		this.source = source;
	}

	@Override
	public Fluid getSource() { return source ? this : super.getSource(); }

	@Override
	public Fluid getFlowing() { return source ? super.getFlowing() : this; }

	@Override
	public Item getBucket() { return Items.AIR; }

	@Override
	protected BlockState createLegacyBlock(FluidState state) { return Blocks.AIR.defaultBlockState(); }

	@Override
	public boolean isSource(FluidState state) { return source; }

	@Override
	public int getAmount(FluidState state) { return 0; }
}
