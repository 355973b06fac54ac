// Stand-in for Create's RotatingInstance: a Flywheel instance spinning about an axis at a block entity's speed.
package com.simibubi.create.content.kinetics.base;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import dev.engine_room.flywheel.api.instance.InstanceHandle;
import dev.engine_room.flywheel.api.instance.InstanceType;
import dev.engine_room.flywheel.lib.instance.ColoredLitInstance;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.state.BlockState;

public class RotatingInstance extends ColoredLitInstance {
	public float x, y, z;
	public float rotationalSpeed;
	public float rotationOffset;
	public float rotationAxisX, rotationAxisY = 1, rotationAxisZ;
	public final Quaternionf rotation = new Quaternionf();

	public RotatingInstance(InstanceType<? extends RotatingInstance> type, InstanceHandle handle) {
		super(type, handle);
	}

	/** Takes the block entity's axis, speed and position-based offset. */
	public RotatingInstance setup(KineticBlockEntity be) {
		BlockState state = be.getBlockState();
		Direction.Axis axis = state.getBlock() instanceof IRotate rotate ? rotate.getRotationAxis(state) : Direction.Axis.Y;
		return setup(be, axis, be.getSpeed());
	}

	/**
	 * Unlike Create's, this stub never sets the instance colour from the block entity here, so the
	 * debug tint that marks each kinetic network is never applied.
	 */
	public RotatingInstance setup(KineticBlockEntity be, Direction.Axis axis, float speed) {
		return setRotationAxis(axis).setRotationalSpeed(speed * 6f)
			.setRotationOffset(KineticBlockEntityVisual.rotationOffset(be.getBlockState(), axis, be.getBlockPos()));
	}

	public RotatingInstance setRotationAxis(Direction.Axis axis) {
		rotationAxisX = axis == Direction.Axis.X ? 1 : 0;
		rotationAxisY = axis == Direction.Axis.Y ? 1 : 0;
		rotationAxisZ = axis == Direction.Axis.Z ? 1 : 0;
		return this;
	}

	public RotatingInstance setRotationalSpeed(float degreesPerSecond) {
		this.rotationalSpeed = degreesPerSecond;
		return this;
	}

	public RotatingInstance setRotationOffset(float offset) {
		this.rotationOffset = offset;
		return this;
	}

	/** Turns the model so its {@code from} side points along the positive end of {@code to}. */
	public RotatingInstance rotateToFace(Direction from, Direction.Axis to) {
		Direction target = Direction.fromAxisAndDirection(to, Direction.AxisDirection.POSITIVE);
		rotation.rotationTo(new Vector3f(from.getStepX(), from.getStepY(), from.getStepZ()),
			new Vector3f(target.getStepX(), target.getStepY(), target.getStepZ()));
		return this;
	}

	public RotatingInstance setPosition(Vec3i pos) {
		return setPosition(pos.getX(), pos.getY(), pos.getZ());
	}

	public RotatingInstance setPosition(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}
}
