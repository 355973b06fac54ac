// Stand-in for Create's SelectionScrollInput: a scroll input over named options, listing them in its tooltip.
package com.simibubi.create.foundation.gui.widget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class SelectionScrollInput extends ScrollInput {
	protected List<? extends Component> options = new ArrayList<>();

	public SelectionScrollInput(int x, int y, int width, int height) {
		super(x, y, width, height);
	}

	public ScrollInput forOptions(List<? extends Component> options) {
		this.options = options;
		this.max = options.size();
		updateTooltip();
		return this;
	}

	@Override
	protected void updateTooltip() {
		toolTip.clear();
		if (title == null) return;
		toolTip.add(title.plainCopy().withStyle(s -> s.withColor(HEADER_RGB.getRGB())));
		// Every option is listed here; Create shows only a window around the selection, with '...'
		// lines for the rest.
		for (int i = min; i < max && i < options.size(); i++) {
			MutableComponent line = Component.literal(i == state ? "-> " : "> ").append(options.get(i).copy());
			toolTip.add(line.withStyle(i == state ? ChatFormatting.WHITE : ChatFormatting.GRAY));
		}
		if (hint != null) toolTip.add(hint.plainCopy().withStyle(s -> s.withColor(HINT_RGB.getRGB())));
		toolTip.add(Component.translatable("create.gui.scrollInput.scrollToSelect").withStyle(ChatFormatting.ITALIC, ChatFormatting.DARK_GRAY));
	}
}
