// Stand-in for Create's KineticBlockEntityVisual: base Flywheel visual of a kinetic block entity.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.content.kinetics.simpleRelays.ICogWheel;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.visual.AbstractBlockEntityVisual;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.state.BlockState;

public abstract class KineticBlockEntityVisual<T extends KineticBlockEntity> extends AbstractBlockEntityVisual<T> {
	public KineticBlockEntityVisual(VisualizationContext context, T blockEntity, float partialTick) {
		super(context, blockEntity, partialTick);
	}

	protected Direction.Axis rotationAxis() {
		return rotationAxis(blockState);
	}

	public static Direction.Axis rotationAxis(BlockState state) {
		return state.getBlock() instanceof IRotate rotate ? rotate.getRotationAxis(state) : Direction.Axis.Y;
	}

	/** Every other position along the axis is turned half a tooth so neighbouring cogs mesh. */
	public static float rotationOffset(BlockState state, Direction.Axis axis, Vec3i pos) {
		float offset = ICogWheel.isLargeCog(state) ? 11.25f : 0;
		int sum = (axis == Direction.Axis.X ? 0 : pos.getX()) + (axis == Direction.Axis.Y ? 0 : pos.getY())
			+ (axis == Direction.Axis.Z ? 0 : pos.getZ());
		return Math.floorMod(sum, 2) == 0 ? 22.5f : offset;
	}
}
