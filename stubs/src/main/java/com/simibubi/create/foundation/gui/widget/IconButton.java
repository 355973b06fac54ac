// Stand-in for Create's IconButton: a 18x18 button showing an icon, running its callback when clicked.
package com.simibubi.create.foundation.gui.widget;

import net.createmod.catnip.gui.element.ScreenElement;
import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class IconButton extends AbstractSimiWidget {
	protected ScreenElement icon;
	protected Runnable callback = () -> {};

	public IconButton(int x, int y, ScreenElement icon) {
		super(x, y, 18, 18);
		this.icon = icon;
	}

	public IconButton withCallback(Runnable callback) {
		this.callback = callback;
		return this;
	}

	public void setToolTip(Component text) {
		toolTip.clear();
		toolTip.add(text);
	}

	@Override
	public void onClick(double mouseX, double mouseY) {
		if (active) callback.run();
	}

	/**
	 * Only the icon is drawn, unlike Create, which first draws a hover-dependent button
	 * background.
	 */
	@Override
	protected void doRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
		if (visible) icon.render(graphics, getX() + 1, getY() + 1);
	}
}
