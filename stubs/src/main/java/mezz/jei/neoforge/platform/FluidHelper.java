// Stand-in for JEI's NeoForge FluidHelper: a fluid ingredient's tooltip (name, then the id on advanced tooltips).
package mezz.jei.neoforge.platform;

import java.util.List;

import mezz.jei.api.gui.builder.ITooltipBuilder;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.fluids.FluidStack;

public class FluidHelper {
	public Component getDisplayName(FluidStack ingredient) { return ingredient.getHoverName(); }

	public void getTooltip(ITooltipBuilder tooltip, FluidStack ingredient, TooltipFlag tooltipFlag) {
		tooltip.add(getDisplayName(ingredient));
		if (tooltipFlag.isAdvanced())
			tooltip.add(Component.literal(BuiltInRegistries.FLUID.getKey(ingredient.getFluid()).toString()).withStyle(ChatFormatting.DARK_GRAY));
	}

	public void getTooltip(List<Component> tooltip, FluidStack ingredient, TooltipFlag tooltipFlag) {
		tooltip.add(getDisplayName(ingredient));
		if (tooltipFlag.isAdvanced())
			tooltip.add(Component.literal(BuiltInRegistries.FLUID.getKey(ingredient.getFluid()).toString()).withStyle(ChatFormatting.DARK_GRAY));
	}
}
