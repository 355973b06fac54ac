// Stand-in for Minecraft's Style: colour and formatting flags of a text component.
package net.minecraft.network.chat;

import java.util.Objects;
import net.minecraft.ChatFormatting;

/**
 * Keeps only colour and five format flags, without the click, hover, insertion and font that
 * Minecraft's Style carries.
 */
public final class Style {
	public static final Style EMPTY = new Style(null, null, null, null, null, null);
	private final TextColor color;
	private final Boolean bold, italic, underlined, strikethrough, obfuscated;

	private Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated) {
		this.color = color; this.bold = bold; this.italic = italic; this.underlined = underlined; this.strikethrough = strikethrough; this.obfuscated = obfuscated;
	}
	public TextColor getColor() { return color; }
	/**
	 * Compares by value, so any style whose fields are all null counts as empty; Minecraft checks
	 * identity with EMPTY.
	 */
	public boolean isEmpty() { return this.equals(EMPTY); }
	public Style withColor(TextColor c) { return new Style(c, bold, italic, underlined, strikethrough, obfuscated); }
	public Style withColor(ChatFormatting f) { return withColor(f == null ? null : TextColor.fromLegacyFormat(f)); }
	public Style withColor(int rgb) { return withColor(TextColor.fromRgb(rgb)); }
	public Style withBold(Boolean b) { return new Style(color, b, italic, underlined, strikethrough, obfuscated); }
	public Style withItalic(Boolean b) { return new Style(color, bold, b, underlined, strikethrough, obfuscated); }
	public Style withUnderlined(Boolean b) { return new Style(color, bold, italic, b, strikethrough, obfuscated); }
	public Style withStrikethrough(Boolean b) { return new Style(color, bold, italic, underlined, b, obfuscated); }
	public Style withObfuscated(Boolean b) { return new Style(color, bold, italic, underlined, strikethrough, b); }
	public Style applyFormat(ChatFormatting f) {
		return switch (f) {
			case OBFUSCATED -> withObfuscated(true);
			case BOLD -> withBold(true);
			case STRIKETHROUGH -> withStrikethrough(true);
			case UNDERLINE -> withUnderlined(true);
			case ITALIC -> withItalic(true);
			case RESET -> EMPTY;
			default -> withColor(f);
		};
	}
	public Style applyFormats(ChatFormatting... fs) { Style s = this; for (ChatFormatting f : fs) s = s.applyFormat(f); return s; }
	/** This style with unset values taken from the parent. */
	public Style applyTo(Style p) {
		return new Style(color != null ? color : p.color, bold != null ? bold : p.bold, italic != null ? italic : p.italic,
			underlined != null ? underlined : p.underlined, strikethrough != null ? strikethrough : p.strikethrough, obfuscated != null ? obfuscated : p.obfuscated);
	}
	Boolean bold() { return bold; }
	Boolean italic() { return italic; }
	Boolean underlined() { return underlined; }
	Boolean strikethrough() { return strikethrough; }
	Boolean obfuscated() { return obfuscated; }
	@Override public boolean equals(Object o) {
		return o instanceof Style s && Objects.equals(color, s.color) && Objects.equals(bold, s.bold) && Objects.equals(italic, s.italic)
			&& Objects.equals(underlined, s.underlined) && Objects.equals(strikethrough, s.strikethrough) && Objects.equals(obfuscated, s.obfuscated);
	}
	@Override public int hashCode() { return Objects.hash(color, bold, italic, underlined, strikethrough, obfuscated); }
	@Override public String toString() { return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + ", underlined=" + underlined + ", strikethrough=" + strikethrough + ", obfuscated=" + obfuscated + "}"; }
}
