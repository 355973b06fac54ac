// Stand-in for Catnip's AbstractSimiWidget: a widget with a tooltip list, drawn before/after hooks.
package net.createmod.catnip.gui.widget;

import java.util.LinkedList;
import java.util.List;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.createmod.catnip.theme.Color;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public abstract class AbstractSimiWidget extends net.minecraft.client.gui.components.AbstractWidget
	implements AbstractSimiScreen.AbstractSimiWidgetTooltip {
	public static final Color HEADER_RGB = new Color(0x5391E1), HINT_RGB = new Color(0x96B7E0);
	protected List<Component> toolTip = new LinkedList<>();
	protected float z;
	protected boolean wasHovered = false;

	protected AbstractSimiWidget(int x, int y) { this(x, y, 16, 16); }
	protected AbstractSimiWidget(int x, int y, int width, int height) { this(x, y, width, height, CommonComponents.EMPTY); }
	protected AbstractSimiWidget(int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }

	public List<Component> getToolTip() { return toolTip; }

	@Override
	protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
		beforeRender(graphics, mouseX, mouseY, partialTicks);
		doRender(graphics, mouseX, mouseY, partialTicks);
		afterRender(graphics, mouseX, mouseY, partialTicks);
		wasHovered = isHovered;
	}

	protected void beforeRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {}
	protected void doRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {}
	protected void afterRender(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {}

	protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
		if (isHovered && visible && !toolTip.isEmpty())
			graphics.renderComponentTooltip(Minecraft.getInstance().font, toolTip, mouseX, mouseY);
	}

	@Override
	public void renderTooltipAt(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) { renderTooltip(graphics, mouseX, mouseY, partialTicks); }

	@Override
	protected void updateWidgetNarration(NarrationElementOutput output) {}
}
