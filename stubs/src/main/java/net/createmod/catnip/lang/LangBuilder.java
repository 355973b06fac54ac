// Stand-in for Catnip's LangBuilder: a fluent builder of chat Components under a namespace.
package net.createmod.catnip.lang;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Player;

public class LangBuilder {
	protected final String namespace;
	protected MutableComponent component;

	public LangBuilder(String namespace) { this.namespace = namespace; }

	public LangBuilder translate(String langKey, Object... args) { return add(Component.translatable(namespace + "." + langKey, Lang.resolveBuilders(args))); }
	public LangBuilder text(String literal) { return add(Component.literal(literal)); }
	public LangBuilder text(ChatFormatting format, String literal) { return add(Component.literal(literal).withStyle(format)); }
	public LangBuilder text(int color, String literal) { return add(Component.literal(literal).withColor(color)); }
	public LangBuilder add(LangBuilder other) { return add(other.component()); }

	public LangBuilder add(Component c) {
		MutableComponent m = c instanceof MutableComponent mc ? mc : c.copy();
		if (component == null) component = m; else component.append(m);
		return this;
	}

	public LangBuilder style(ChatFormatting format) { assertComponent(); component = component.withStyle(format); return this; }
	public LangBuilder color(int color) { assertComponent(); component = component.withColor(color); return this; }
	public MutableComponent component() { assertComponent(); return component; }
	public void forGoggles(List<? super MutableComponent> tooltip) { forGoggles(tooltip, 0); }

	public void forGoggles(List<? super MutableComponent> tooltip, int indents) {
		tooltip.add(Component.literal(" ".repeat(4 + indents)).append(component()));
	}


	private void assertComponent() { if (component == null) throw new IllegalStateException("No components were added to builder"); }
}
