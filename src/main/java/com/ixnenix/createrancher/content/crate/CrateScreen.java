/*
 * Draws the crate menu on the vanilla chest texture, trimmed to three rows, with tooltips drawn
 * last.
 */
package com.ixnenix.createrancher.content.crate;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** The crate's screen: three rows over the player's inventory, on the generic chest background. */
public class CrateScreen extends AbstractContainerScreen<CrateMenu> {
	private static final ResourceLocation BACKGROUND = ResourceLocation.withDefaultNamespace("textures/gui/container/generic_54.png");
	/**
	 * Height of the top strip through the crate rows: 17 + 3 × 18 = 71.
	 */
	private static final int ROWS_TOP = 17 + CrateMenu.ROWS * 18;

	public CrateScreen(CrateMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		// 114 + 54 = 168 pixels tall; the inventory label sits 94 above the bottom, at y 74.
		imageHeight = 114 + CrateMenu.ROWS * 18;
		inventoryLabelY = imageHeight - 94;
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		super.render(graphics, mouseX, mouseY, partialTick);
		// Tooltips come after super so they draw over the slots.
		renderTooltip(graphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
		// The chest background's top part for the crate's rows, then its bottom part for the inventory.
		graphics.blit(BACKGROUND, leftPos, topPos, 0, 0, imageWidth, ROWS_TOP);
		graphics.blit(BACKGROUND, leftPos, topPos + ROWS_TOP, 0, 126, imageWidth, 96);
	}
}
