// Stand-in for Create's MovementBehaviour: what a block does while it is carried by a contraption.
package com.simibubi.create.api.behaviour.movement;

import javax.annotation.Nullable;

import com.simibubi.create.api.registry.SimpleRegistry;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.tterrag.registrate.util.nullness.NonNullConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public interface MovementBehaviour {
	SimpleRegistry<Block, MovementBehaviour> REGISTRY = SimpleRegistry.create();

	static <B extends Block> NonNullConsumer<? super B> movementBehaviour(MovementBehaviour behaviour) {
		return b -> REGISTRY.register(b, behaviour);
	}

	@Nullable
	static MovementBehaviour get(BlockState state) {
		return REGISTRY.get(state.getBlock());
	}

	default boolean isActive(MovementContext context) {
		return !context.disabled;
	}

	default void tick(MovementContext context) {
	}

	default void startMoving(MovementContext context) {
	}

	default void visitNewPosition(MovementContext context, BlockPos pos) {
	}

	default Vec3 getActiveAreaOffset(MovementContext context) {
		return Vec3.ZERO;
	}

	default void dropItem(MovementContext context, ItemStack stack) {
		context.world.addFreshEntity(new net.minecraft.world.entity.item.ItemEntity(context.world,
			context.position.x, context.position.y, context.position.z, stack));
	}

	default void onSpeedChanged(MovementContext context, Vec3 oldMotion, Vec3 motion) {
	}

	default void stopMoving(MovementContext context) {
	}

	default void cancelStall(MovementContext context) {
		context.stall = false;
	}

	default void writeExtraData(MovementContext context) {
	}

	default boolean mustTickWhileDisabled() {
		return false;
	}

	default boolean disableBlockEntityRendering() {
		return false;
	}
}
