// Stand-in for Create's TooltipHelper: wraps text to tooltip lines and builds the "hold Shift/Ctrl" lines.
package com.simibubi.create.foundation.item;

import java.util.List;

import net.createmod.catnip.lang.FontHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class TooltipHelper {
	public static List<Component> cutStringTextComponent(String s, FontHelper.Palette palette) {
		return FontHelper.cutStringTextComponent(s, palette);
	}

	public static MutableComponent holdShift(FontHelper.Palette palette, boolean highlighted) {
		return hold("create.tooltip.keyShift", palette, highlighted);
	}

	public static MutableComponent holdCtrl(FontHelper.Palette palette, boolean highlighted) {
		return hold("create.tooltip.keyCtrl", palette, highlighted);
	}

	private static MutableComponent hold(String keyName, FontHelper.Palette palette, boolean highlighted) {
		Component key = Component.translatable(keyName).withStyle(highlighted ? palette.highlight() : palette.primary());
		return Component.translatable("create.tooltip.holdForDescription", key).withStyle(ChatFormatting.DARK_GRAY);
	}
}
