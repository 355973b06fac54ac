// Stand-in for Catnip's ScreenElement: something drawable at a screen position.
package net.createmod.catnip.gui.element;

import net.minecraft.client.gui.GuiGraphics;

public interface ScreenElement {
	void render(GuiGraphics graphics, int x, int y);
}
