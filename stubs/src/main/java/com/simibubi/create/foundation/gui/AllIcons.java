// Stand-in for Create's AllIcons: 16x16 icons on Create's icon sheet.
package com.simibubi.create.foundation.gui;

import net.createmod.catnip.gui.element.ScreenElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class AllIcons implements ScreenElement {
	public static final ResourceLocation ICON_ATLAS = ResourceLocation.fromNamespaceAndPath("create", "textures/gui/icons.png");
	public static final AllIcons
			I_CONFIRM = new AllIcons(0, 1),
			I_TARGET = new AllIcons(3, 1),
			I_MTD_CLOSE = new AllIcons(15, 2),
			I_ARM_ROUND_ROBIN = new AllIcons(5, 4),
			I_ARM_FORCED_ROUND_ROBIN = new AllIcons(6, 4),
			I_ARM_PREFER_FIRST = new AllIcons(7, 4);

	private final int iconX, iconY;

	public AllIcons(int x, int y) {
		iconX = x * 16;
		iconY = y * 16;
	}

	@Override
	public void render(GuiGraphics graphics, int x, int y) {
		graphics.blit(ICON_ATLAS, x, y, iconX, iconY, 16, 16);
	}
}
