// Stand-in for Create's GenericItemFilling: filling a container item by hand (buckets take 1000 mB of a bucketable source fluid, glass bottles 250 mB of water).
package com.simibubi.create.content.fluids.transfer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;

public class GenericItemFilling {
	public static boolean canItemBeFilled(Level level, ItemStack stack) {
		// Only empty buckets and glass bottles can be filled here, unlike Create, which fills any
		// item whose fluid handler has room and bottles with potion fluids too.
		return stack.is(Items.BUCKET) || stack.is(Items.GLASS_BOTTLE);
	}

	/** mB needed to fill the item with this fluid, or -1. */
	public static int getRequiredAmountForItem(Level level, ItemStack stack, FluidStack availableFluid) {
		if (stack.is(Items.BUCKET) && !availableFluid.isEmpty() && availableFluid.getFluid().getBucket() != Items.AIR)
			return 1000;
		if (stack.is(Items.GLASS_BOTTLE) && availableFluid.is(net.minecraft.world.level.material.Fluids.WATER))
			return 250;
		return -1;
	}

	/** Takes one item from the stack and returns it filled; the fluid stack shrinks by the amount used. */
	public static ItemStack fillItem(Level level, int requiredAmount, ItemStack stack, FluidStack availableFluid) {
		FluidStack toFill = availableFluid.copyWithAmount(requiredAmount);
		availableFluid.shrink(requiredAmount);
		boolean bottle = stack.is(Items.GLASS_BOTTLE);
		stack.shrink(1);
		if (bottle)
			return net.minecraft.world.item.alchemy.PotionContents.createItemStack(Items.POTION, net.minecraft.world.item.alchemy.Potions.WATER);
		return new ItemStack(toFill.getFluid().getBucket());
	}
}
