// Stand-in for Create's ValueBoxTransform: where a value/filter slot sits on a block, and whether a hit lands on it.
package com.simibubi.create.foundation.blockEntity.behaviour;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class ValueBoxTransform {
	protected float scale = getScale();

	public abstract Vec3 getLocalOffset(LevelAccessor level, BlockPos pos, BlockState state);

	public abstract void rotate(LevelAccessor level, BlockPos pos, BlockState state, PoseStack ms);

	public void transform(LevelAccessor level, BlockPos pos, BlockState state, PoseStack ms) {
		Vec3 position = getLocalOffset(level, pos, state);
		if (position == null) return;
		ms.translate(position.x, position.y, position.z);
		rotate(level, pos, state, ms);
		ms.scale(scale, scale, scale);
	}

	public boolean shouldRender(LevelAccessor level, BlockPos pos, BlockState state) {
		return !state.isAir() && getLocalOffset(level, pos, state) != null;
	}

	public float getScale() { return .5f; }

	/** A slot on one face of the block, described by where it sits on the south face. */
	public abstract static class Sided extends ValueBoxTransform {
		protected Direction direction = Direction.UP;

		public Sided fromSide(Direction direction) {
			this.direction = direction;
			return this;
		}

		protected abstract Vec3 getSouthLocation();

		protected boolean isSideActive(BlockState state, Direction direction) { return true; }

		@Override
		public Vec3 getLocalOffset(LevelAccessor level, BlockPos pos, BlockState state) {
			if (!isSideActive(state, direction)) return null;
			Vec3 v = getSouthLocation().subtract(.5, .5, .5);
			Vec3 r = switch (direction) {
				case SOUTH -> v;
				case NORTH -> new Vec3(-v.x, v.y, -v.z);
				case EAST -> new Vec3(v.z, v.y, -v.x);
				case WEST -> new Vec3(-v.z, v.y, v.x);
				case UP -> new Vec3(v.x, v.z, -v.y);
				case DOWN -> new Vec3(v.x, -v.z, v.y);
			};
			return r.add(.5, .5, .5);
		}

		@Override
		public void rotate(LevelAccessor level, BlockPos pos, BlockState state, PoseStack ms) {
			float yRot = direction.getAxis().isHorizontal() ? direction.toYRot() + 180 : 0;
			float xRot = direction == Direction.UP ? 90 : direction == Direction.DOWN ? 270 : 0;
			ms.mulPose(com.mojang.math.Axis.YP.rotationDegrees(yRot));
			ms.mulPose(com.mojang.math.Axis.XP.rotationDegrees(xRot));
		}

		@Override
		public boolean shouldRender(LevelAccessor level, BlockPos pos, BlockState state) {
			return super.shouldRender(level, pos, state) && isSideActive(state, direction);
		}
	}
}
