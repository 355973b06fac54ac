// Stand-in for Catnip's AbstractSimiScreen: a centred window screen drawn as background, window, then foreground.
package net.createmod.catnip.gui;

import java.util.Collection;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public abstract class AbstractSimiScreen extends Screen {
	protected int windowWidth, windowHeight;
	protected int windowXOffset, windowYOffset;
	protected int guiLeft, guiTop;

	protected AbstractSimiScreen(Component title) { super(title); }
	protected AbstractSimiScreen() { this(CommonComponents.EMPTY); }

	protected void setWindowSize(int width, int height) { windowWidth = width; windowHeight = height; }
	protected void setWindowOffset(int xOffset, int yOffset) { windowXOffset = xOffset; windowYOffset = yOffset; }

	@Override
	protected void init() {
		guiLeft = (width - windowWidth) / 2 + windowXOffset;
		guiTop = (height - windowHeight) / 2 + windowYOffset;
	}

	@Override
	public boolean isPauseScreen() { return false; }

	@SuppressWarnings("unchecked")
	protected <W extends GuiEventListener & Renderable & NarratableEntry> void addRenderableWidgets(W... widgets) {
		for (W w : widgets) addRenderableWidget(w);
	}

	protected <W extends GuiEventListener & Renderable & NarratableEntry> void addRenderableWidgets(Collection<W> widgets) {
		for (W w : widgets) addRenderableWidget(w);
	}


	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
		renderWindowBackground(graphics, mouseX, mouseY, partialTicks);
		renderWindow(graphics, mouseX, mouseY, partialTicks);
		super.render(graphics, mouseX, mouseY, partialTicks);
		renderWindowForeground(graphics, mouseX, mouseY, partialTicks);
	}

	protected void renderWindowBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {}

	protected abstract void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks);

	protected void renderWindowForeground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
		for (Renderable r : renderables)
			if (r instanceof AbstractSimiWidgetTooltip w) w.renderTooltipAt(graphics, mouseX, mouseY, partialTicks);
	}

	/** Widgets whose tooltip is drawn in the screen's foreground pass. */
	public interface AbstractSimiWidgetTooltip {
		void renderTooltipAt(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks);
	}
}
