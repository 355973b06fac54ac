/*
 * Block item for the mechanical feeder that fulfils the TargetingItem contract. It supplies the
 * data component that stores the selected pickup position and the message shown when that target
 * is dropped. Its tooltip reads the same component back and prints the stored coordinates.
 */
package com.ixnenix.createrancher.content.feeder;

import com.ixnenix.createrancher.content.target.TargetingItem;
import com.ixnenix.createrancher.index.DataComponentRegistry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

public class MechanicalFeederItem extends BlockItem implements TargetingItem {

	public MechanicalFeederItem(Block block, Item.Properties properties) {
		super(block, properties);
	}

	@Override
	public DataComponentType<BlockPos> savedTarget() {
		// appendHoverText below reads this same component, so the tooltip always shows what this
		// method names.
		return DataComponentRegistry.FEEDER_PICKUP.get();
	}

	@Override
	public Component targetDroppedMessage() {
		return Component.translatable("createrancher.message.feeder.pickup_cleared");
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		super.appendHoverText(stack, context, tooltip, flag);
		// A missing component means no pickup has been chosen, and the tooltip adds nothing. A
		// stored position of (10, 64, -3), for example, prints those three numbers in aqua.
		BlockPos pickup = stack.get(DataComponentRegistry.FEEDER_PICKUP);
		if (pickup != null)
			tooltip.add(Component.translatable("createrancher.tooltip.pickup", pickup.getX(), pickup.getY(), pickup.getZ()).withStyle(ChatFormatting.AQUA));
	}
}
