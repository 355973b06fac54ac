// Stand-in for Create's SharedDepotBlockMethods: hand use, items landing on top and comparator output of depots.
package com.simibubi.create.content.logistics.depot;

import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.ItemStackHandler;

public class SharedDepotBlockMethods {
	protected static DepotBehaviour get(BlockGetter level, BlockPos pos) {
		return BlockEntityBehaviour.get(level, pos, DepotBehaviour.TYPE);
	}

	/** Takes the depot's items into the inventory and puts the held stack down in their place. */
	public static ItemInteractionResult onUse(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		if (hit.getDirection() != Direction.UP) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
		if (level.isClientSide) return ItemInteractionResult.SUCCESS;
		DepotBehaviour behaviour = get(level, pos);
		if (behaviour == null) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
		ItemStack heldItem = player.getItemInHand(hand);
		ItemStack main = behaviour.getHeldItemStack();
		if (!main.isEmpty()) {
			player.getInventory().placeItemBackInInventory(main);
			behaviour.removeHeldItem();
			level.playSound(null, pos, SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, .2f, 1f + level.random.nextFloat());
		}
		ItemStackHandler outputs = behaviour.processingOutputBuffer;
		for (int i = 0; i < outputs.getSlots(); i++)
			player.getInventory().placeItemBackInInventory(outputs.extractItem(i, 64, false));
		// Any held stack is put down here, unlike Create, which leaves a Mechanical Arm item in
		// the player's hand.
		if (!heldItem.isEmpty()) {
			TransportedItemStack transported = new TransportedItemStack(heldItem);
			transported.insertedFrom = player.getDirection();
			transported.prevBeltPosition = .25f;
			transported.beltPosition = .25f;
			behaviour.setHeldItem(transported);
			player.setItemInHand(hand, ItemStack.EMPTY);
		}
		behaviour.blockEntity.notifyUpdate();
		return ItemInteractionResult.SUCCESS;
	}

	/** An item entity landing on the depot is taken in. */
	public static void onLanded(BlockGetter level, Entity entity) {
		if (!(entity instanceof ItemEntity itemEntity) || !entity.isAlive() || entity.level().isClientSide) return;
		DepotBehaviour behaviour = get(level, entity.blockPosition());
		if (behaviour == null) return;
		ItemStack remainder = behaviour.insert(new TransportedItemStack(itemEntity.getItem()), false);
		itemEntity.setItem(remainder);
		if (remainder.isEmpty()) itemEntity.discard();
	}

	public static int getComparatorInputOverride(BlockState state, Level level, BlockPos pos) {
		DepotBehaviour behaviour = get(level, pos);
		if (behaviour == null) return 0;
		float fill = 0;
		boolean any = false;
		for (int i = 0; i < behaviour.itemHandler.getSlots(); i++) {
			ItemStack s = behaviour.itemHandler.getStackInSlot(i);
			if (s.isEmpty()) continue;
			any = true;
			fill += s.getCount() / (float) Math.min(behaviour.itemHandler.getSlotLimit(i), s.getMaxStackSize());
		}
		return Mth.floor(fill / behaviour.itemHandler.getSlots() * 14) + (any ? 1 : 0);
	}
}
