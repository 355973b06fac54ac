// Stand-in for Create's AllGuiTextures: regions of GUI texture sheets, drawn with GuiGraphics.blit.
package com.simibubi.create.foundation.gui;

import net.createmod.catnip.gui.element.ScreenElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public enum AllGuiTextures implements ScreenElement {
	THRESHOLD_SWITCH("threshold_switch", 0, 0, 190, 102),
	THRESHOLD_SWITCH_MISC_INPUTS("threshold_switch", 92, 102, 112, 18),
	JEI_SLOT("jei/widgets", 152, 9, 18, 18),
	JEI_CHANCE_SLOT("jei/widgets", 152, 27, 18, 18),
	JEI_LONG_ARROW("jei/widgets", 19, 0, 71, 10),
	JEI_DOWN_ARROW("jei/widgets", 0, 21, 18, 14),
	JEI_LIGHT("jei/widgets", 0, 42, 52, 11),
	JEI_QUESTION_MARK("jei/widgets", 0, 178, 12, 16),
	JEI_SHADOW("jei/widgets", 0, 56, 52, 11),
	JEI_HEAT_BAR("jei/widgets", 0, 201, 169, 19),
	JEI_NO_HEAT_BAR("jei/widgets", 0, 221, 169, 19);

	public final ResourceLocation location;
	private final int startX, startY, width, height;

	AllGuiTextures(String location, int startX, int startY, int width, int height) {
		this.location = ResourceLocation.fromNamespaceAndPath("create", "textures/gui/" + location + ".png");
		this.startX = startX;
		this.startY = startY;
		this.width = width;
		this.height = height;
	}

	@Override
	public void render(GuiGraphics graphics, int x, int y) {
		graphics.blit(location, x, y, startX, startY, width, height);
	}

	public ResourceLocation getLocation() { return location; }

	public int getStartX() { return startX; }

	public int getStartY() { return startY; }

	public int getWidth() { return width; }

	public int getHeight() { return height; }
}
