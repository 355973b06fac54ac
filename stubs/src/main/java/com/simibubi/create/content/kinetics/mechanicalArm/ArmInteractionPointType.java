// Stand-in for Create's ArmInteractionPointType: a registered kind of Mechanical Arm target, with a priority.
package com.simibubi.create.content.kinetics.mechanicalArm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import com.simibubi.create.api.registry.CreateBuiltInRegistries;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ArmInteractionPointType {
	public abstract boolean canCreatePoint(Level level, BlockPos pos, BlockState state);

	@Nullable
	public abstract ArmInteractionPoint createPoint(Level level, BlockPos pos, BlockState state);

	public int getPriority() {
		return 0;
	}

	/** Every registered type, highest priority first. */
	public static List<ArmInteractionPointType> getSorted() {
		List<ArmInteractionPointType> types = new ArrayList<>();
		for (ArmInteractionPointType type : CreateBuiltInRegistries.ARM_INTERACTION_POINT_TYPE)
			types.add(type);
		types.sort(Comparator.comparingInt(ArmInteractionPointType::getPriority).reversed());
		return types;
	}

	@Nullable
	public static ArmInteractionPointType getPrimaryType(Level level, BlockPos pos, BlockState state) {
		for (ArmInteractionPointType type : getSorted())
			if (type.canCreatePoint(level, pos, state))
				return type;
		return null;
	}
}
