// Stand-in for Create's FluidHelper: pouring a held item into a block entity's tank, filling it from one, and their sounds.
package com.simibubi.create.foundation.fluid;

import com.mojang.datafixers.util.Pair;
import com.simibubi.create.content.fluids.transfer.GenericItemEmptying;
import com.simibubi.create.content.fluids.transfer.GenericItemFilling;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

public class FluidHelper {
	private static IFluidHandler tankOf(Level level, SmartBlockEntity be) {
		return level.getCapability(Capabilities.FluidHandler.BLOCK, be.getBlockPos(), null);
	}

	public static boolean tryEmptyItemIntoBE(Level level, Player player, InteractionHand hand, ItemStack heldItem, SmartBlockEntity be) {
		if (!GenericItemEmptying.canItemBeEmptied(level, heldItem)) return false;
		FluidStack fluid = GenericItemEmptying.emptyItem(level, heldItem, true).getFirst();
		IFluidHandler tank = tankOf(level, be);
		if (tank == null || fluid.isEmpty() || fluid.getAmount() != tank.fill(fluid.copy(), FluidAction.SIMULATE)) return false;
		if (level.isClientSide) return true;
		ItemStack copyOfHeld = heldItem.copy();
		Pair<FluidStack, ItemStack> result = GenericItemEmptying.emptyItem(level, copyOfHeld, false);
		tank.fill(result.getFirst(), FluidAction.EXECUTE);
		if (!player.isCreative()) {
			if (copyOfHeld.isEmpty()) player.setItemInHand(hand, result.getSecond());
			else {
				player.setItemInHand(hand, copyOfHeld);
				player.getInventory().placeItemBackInInventory(result.getSecond());
			}
		}
		return true;
	}

	public static boolean tryFillItemFromBE(Level level, Player player, InteractionHand hand, ItemStack heldItem, SmartBlockEntity be) {
		if (!GenericItemFilling.canItemBeFilled(level, heldItem)) return false;
		IFluidHandler tank = tankOf(level, be);
		if (tank == null) return false;
		for (int i = 0; i < tank.getTanks(); i++) {
			FluidStack fluid = tank.getFluidInTank(i);
			if (fluid.isEmpty()) continue;
			int required = GenericItemFilling.getRequiredAmountForItem(level, heldItem, fluid.copy());
			if (required == -1 || required > fluid.getAmount()) continue;
			if (level.isClientSide) return true;
			ItemStack source = player.isCreative() ? heldItem.copy() : heldItem;
			ItemStack out = GenericItemFilling.fillItem(level, required, source, fluid.copy());
			tank.drain(fluid.copyWithAmount(required), FluidAction.EXECUTE);
			if (!player.isCreative()) player.getInventory().placeItemBackInInventory(out);
			be.notifyUpdate();
			return true;
		}
		return false;
	}

	public static SoundEvent getFillSound(FluidStack fluid) {
		// This stub picks only between the vanilla lava and water bucket sounds, and getEmptySound
		// does the same. Create first asks the fluid's type for its own bucket sound.
		return fluid.getFluid().is(FluidTags.LAVA) ? SoundEvents.BUCKET_FILL_LAVA : SoundEvents.BUCKET_FILL;
	}

	public static SoundEvent getEmptySound(FluidStack fluid) {
		return fluid.getFluid().is(FluidTags.LAVA) ? SoundEvents.BUCKET_EMPTY_LAVA : SoundEvents.BUCKET_EMPTY;
	}
}
