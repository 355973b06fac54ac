/*
 * Offers Mechanical Arms a point on any Smart Depot block, reusing Create's DepotPoint so the arm
 * handles it like a plain Depot.
 */
package com.ixnenix.createrancher.content.depot;

import com.simibubi.create.content.kinetics.mechanicalArm.AllArmInteractionPointTypes;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPointType;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Lets a Mechanical Arm take from and put on a Smart Depot's top, as on a Depot. */
public class SmartDepotArmPointType extends ArmInteractionPointType {

	@Override
	public boolean canCreatePoint(Level level, BlockPos pos, BlockState state) {
		// Checked by block class, so any block extending SmartDepotBlock qualifies.
		return state.getBlock() instanceof SmartDepotBlock;
	}

	@Override
	public ArmInteractionPoint createPoint(Level level, BlockPos pos, BlockState state) {
		return new AllArmInteractionPointTypes.DepotPoint(this, level, pos, state);
	}
}
