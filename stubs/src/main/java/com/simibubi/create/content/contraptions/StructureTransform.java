// Stand-in for Create's StructureTransform: a rotation about one axis plus a mirror and offset, applied to moved blocks.
package com.simibubi.create.content.contraptions;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

public class StructureTransform {
	public BlockPos offset;
	public int angle;
	@Nullable
	public Direction.Axis rotationAxis;
	public Rotation rotation;
	public Mirror mirror;

	public StructureTransform(BlockPos offset, @Nullable Direction.Axis axis, Rotation rotation, Mirror mirror) {
		this.offset = offset;
		this.rotationAxis = axis;
		this.rotation = rotation;
		this.mirror = mirror;
		this.angle = rotation.ordinal() * 90;
	}

	/** Quarter turns clockwise as seen from the axis' positive end: v x axis. */
	public Direction rotateFacing(Direction facing) {
		if (rotationAxis == null)
			return facing;
		int x = facing.getStepX(), y = facing.getStepY(), z = facing.getStepZ();
		int ax = rotationAxis == Direction.Axis.X ? 1 : 0, ay = rotationAxis == Direction.Axis.Y ? 1 : 0,
			az = rotationAxis == Direction.Axis.Z ? 1 : 0;
		for (int i = 0; i < rotation.ordinal(); i++) {
			int nx = y * az - z * ay, ny = z * ax - x * az, nz = x * ay - y * ax;
			x = nx;
			y = ny;
			z = nz;
		}
		return Direction.getNearest(x, y, z);
	}

	public Direction mirrorFacing(Direction facing) {
		return mirror.mirror(facing);
	}
}
