// Stand-in for JEI's ITooltipBuilder: collects the lines of a tooltip.
package mezz.jei.api.gui.builder;

import java.util.Collection;

import net.minecraft.network.chat.FormattedText;

public interface ITooltipBuilder {
	void add(FormattedText line);

	void addAll(Collection<? extends FormattedText> lines);
}
