// Stand-in for Create's IHaveGoggleInformation: block entities that add lines to the goggle overlay.
package com.simibubi.create.api.equipment.goggles;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public interface IHaveGoggleInformation {
	default boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
		return false;
	}

	/** Lists each filled tank's fluid and amount, or the capacity of a single empty tank. */
	default boolean containedFluidTooltip(List<Component> tooltip, boolean isPlayerSneaking, @Nullable IFluidHandler handler) {
		if (handler == null || handler.getTanks() == 0)
			return false;
		tooltip.add(Component.literal("    ").append(Component.translatable("create.gui.goggles.fluid_container")));
		boolean empty = true;
		for (int i = 0; i < handler.getTanks(); i++) {
			FluidStack fluid = handler.getFluidInTank(i);
			if (fluid.isEmpty())
				continue;
			empty = false;
			tooltip.add(Component.literal("     ").append(fluid.getHoverName()).withStyle(ChatFormatting.GRAY));
			tooltip.add(Component.literal("     " + fluid.getAmount() + "mB / " + handler.getTankCapacity(i) + "mB")
				.withStyle(ChatFormatting.GOLD));
		}
		// When several tanks are all empty, this stub still adds tank 0's capacity and keeps the
		// header line, where Create removes the header instead.
		if (empty)
			tooltip.add(Component.literal("     ").append(Component.translatable("create.gui.goggles.fluid_container.capacity"))
				.append(Component.literal(handler.getTankCapacity(0) + "mB")).withStyle(ChatFormatting.GRAY));
		return true;
	}
}
