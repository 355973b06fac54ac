// Stand-in for Create's IWrenchable: a wrench rotates the block; a sneaking wrench picks it up.
package com.simibubi.create.content.equipment.wrench;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

public interface IWrenchable {
	default InteractionResult onWrenched(BlockState state, UseOnContext context) {
		Level level = context.getLevel();
		BlockState rotated = getRotatedBlockState(state, context);
		if (rotated == state || !rotated.canSurvive(level, context.getClickedPos()))
			return InteractionResult.PASS;
		level.setBlock(context.getClickedPos(), rotated, Block.UPDATE_ALL);
		return InteractionResult.SUCCESS;
	}

	default BlockState getRotatedBlockState(BlockState state, UseOnContext context) {
		// The context is ignored, so every wrench turns the state a quarter clockwise about the
		// vertical axis, unlike Create, which rotates about the clicked face's axis.
		return state.rotate(Rotation.CLOCKWISE_90);
	}

	default InteractionResult onSneakWrenched(BlockState state, UseOnContext context) {
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		Player player = context.getPlayer();
		if (!(level instanceof ServerLevel server)) return InteractionResult.SUCCESS;
		if (player != null && !player.isCreative())
			Block.getDrops(state, server, pos, level.getBlockEntity(pos), player, context.getItemInHand())
					.forEach(stack -> player.getInventory().placeItemBackInInventory(stack));
		state.spawnAfterBreak(server, pos, context.getItemInHand(), true);
		level.destroyBlock(pos, false);
		return InteractionResult.SUCCESS;
	}
}
