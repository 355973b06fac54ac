// Stand-in for Minecraft's MutableComponent: a component whose style and siblings can be changed.
package net.minecraft.network.chat;

import java.util.*;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
	private final ComponentContents contents;
	private final List<Component> siblings;
	private Style style;

	MutableComponent(ComponentContents contents, List<Component> siblings, Style style) { this.contents = contents; this.siblings = siblings; this.style = style; }
	public static MutableComponent create(ComponentContents contents) { return new MutableComponent(contents, new ArrayList<>(), Style.EMPTY); }
	public ComponentContents getContents() { return contents; }
	public List<Component> getSiblings() { return siblings; }
	public Style getStyle() { return style; }
	public MutableComponent setStyle(Style s) { style = s; return this; }
	public MutableComponent append(String s) { return append(Component.literal(s)); }
	public MutableComponent append(Component c) { siblings.add(c); return this; }
	public MutableComponent withStyle(UnaryOperator<Style> f) { return setStyle(f.apply(style)); }
	public MutableComponent withStyle(Style s) { return setStyle(s.applyTo(style)); }
	public MutableComponent withStyle(ChatFormatting... fs) { return setStyle(style.applyFormats(fs)); }
	public MutableComponent withStyle(ChatFormatting f) { return setStyle(style.applyFormat(f)); }
	public MutableComponent withColor(int rgb) { return setStyle(style.withColor(rgb)); }
	@Override public boolean equals(Object o) { return this == o || o instanceof MutableComponent c && c.contents.equals(contents) && c.style.equals(style) && c.siblings.equals(siblings); }
	@Override public int hashCode() { return Objects.hash(contents, style, siblings); }
	/**
	 * This string format differs from the game's, which puts style= and siblings= entries,
	 * separated by a comma, inside one pair of brackets after the contents.
	 */
	@Override public String toString() { return contents + (style.isEmpty() ? "" : "[" + style + "]") + (siblings.isEmpty() ? "" : siblings.toString()); }
}
