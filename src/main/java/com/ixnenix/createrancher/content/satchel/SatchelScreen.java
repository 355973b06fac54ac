/*
 * Container screen for the satchel menu. It draws one background texture sized to a shorter
 * layout, moves the inventory label to match, and draws the hovered slot's tooltip after
 * everything else.
 */
package com.ixnenix.createrancher.content.satchel;

import com.ixnenix.createrancher.CreateRancher;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** The satchel's screen: its row of nine at y 18, the inventory at 49 and the hotbar at 107. */
public class SatchelScreen extends AbstractContainerScreen<SatchelMenu> {
	private static final ResourceLocation BACKGROUND = CreateRancher.asResource("textures/gui/satchel.png");

	public SatchelScreen(SatchelMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		// 131 pixels tall, in place of the default 166, since there is a single storage row; the
		// width stays at the default.
		imageHeight = 131;
		// Puts the inventory label just above the inventory rows at y 49.
		inventoryLabelY = 38;
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		super.render(graphics, mouseX, mouseY, partialTick);
		// Drawn after the base render, so the tooltip sits on top of the slots.
		renderTooltip(graphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
		graphics.blit(BACKGROUND, leftPos, topPos, 0, 0, imageWidth, imageHeight);
	}
}
