// Stand-in for Create's MovementBehaviour: what a block does while it is carried by a contraption.
package com.simibubi.create.api.behaviour.movement;

import javax.annotation.Nullable;

import com.simibubi.create.api.registry.SimpleRegistry;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.tterrag.registrate.util.nullness.NonNullConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Only these hooks exist here; Create's MovementBehaviour also has hooks such as
 * renderInContraption, onSpeedChanged and cancelStall.
 */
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

	default void stopMoving(MovementContext context) {
	}

	default void writeExtraData(MovementContext context) {
	}
}
