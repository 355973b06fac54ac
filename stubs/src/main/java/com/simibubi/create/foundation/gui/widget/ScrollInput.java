// Stand-in for Create's ScrollInput: an integer chosen by scrolling over the widget, within a range.
package com.simibubi.create.foundation.gui.widget;

import java.util.function.Consumer;

import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.Mth;

public class ScrollInput extends AbstractSimiWidget {
	protected Consumer<Integer> onScroll;
	protected int state;
	protected Component title = Component.literal("Choose an option");
	protected Component hint;
	protected int min, max;

	public ScrollInput(int x, int y, int width, int height) {
		super(x, y, width, height);
		min = 0;
		max = 1;
	}

	public ScrollInput withRange(int min, int max) {
		this.min = min;
		this.max = max;
		return this;
	}

	public ScrollInput calling(Consumer<Integer> onScroll) {
		this.onScroll = onScroll;
		return this;
	}

	public ScrollInput titled(MutableComponent title) {
		this.title = title;
		updateTooltip();
		return this;
	}

	public ScrollInput addHint(MutableComponent hint) {
		this.hint = hint;
		updateTooltip();
		return this;
	}

	public int getState() { return state; }

	public ScrollInput setState(int state) {
		this.state = state;
		clampState();
		updateTooltip();
		return this;
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
		if (!isHovered || deltaY == 0) return false;
		int prior = state;
		state += (int) Math.signum(deltaY);
		clampState();
		if (prior == state) return false;
		onChanged();
		return true;
	}

	protected void clampState() {
		state = Mth.clamp(state, min, max - 1);
	}

	public void onChanged() {
		if (onScroll != null) onScroll.accept(state);
		updateTooltip();
	}

	protected void updateTooltip() {
		toolTip.clear();
		if (title == null) return;
		toolTip.add(title.plainCopy().withStyle(s -> s.withColor(HEADER_RGB.getRGB())));
		if (hint != null) toolTip.add(hint.plainCopy().withStyle(s -> s.withColor(HINT_RGB.getRGB())));
		toolTip.add(Component.translatable("create.gui.scrollInput.scrollToModify").withStyle(ChatFormatting.ITALIC, ChatFormatting.DARK_GRAY));
	}
}
