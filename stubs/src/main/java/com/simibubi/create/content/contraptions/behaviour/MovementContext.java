// Stand-in for Create's MovementContext: the state of one moving block on a contraption, handed to its MovementBehaviour.
package com.simibubi.create.content.contraptions.behaviour;

import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class MovementContext {
	/** Null until the contraption has placed the block in the world. */
	@Nullable
	public Vec3 position;
	public Vec3 motion = Vec3.ZERO;
	public Vec3 relativeMotion = Vec3.ZERO;
	public UnaryOperator<Vec3> rotation = UnaryOperator.identity();
	public Level world;
	public BlockState state;
	public BlockPos localPos;
	@Nullable
	public CompoundTag blockEntityData;
	public CompoundTag data = new CompoundTag();
	public boolean stall;
	public boolean disabled;
	public boolean firstMovement = true;
	@Nullable
	public Object temporaryData;

	public MovementContext(Level world, BlockPos localPos, BlockState state, @Nullable CompoundTag blockEntityData) {
		this.world = world;
		this.localPos = localPos;
		this.state = state;
		this.blockEntityData = blockEntityData;
	}
}
