// Stand-in for Minecraft's ChatFormatting: the legacy text colours and formats.
package net.minecraft;

import com.mojang.serialization.Codec;
import net.minecraft.util.StringRepresentable;

public enum ChatFormatting implements StringRepresentable {
	BLACK('0', 0, 0x000000), DARK_BLUE('1', 1, 0x0000AA), DARK_GREEN('2', 2, 0x00AA00), DARK_AQUA('3', 3, 0x00AAAA),
	DARK_RED('4', 4, 0xAA0000), DARK_PURPLE('5', 5, 0xAA00AA), GOLD('6', 6, 0xFFAA00), GRAY('7', 7, 0xAAAAAA),
	DARK_GRAY('8', 8, 0x555555), BLUE('9', 9, 0x5555FF), GREEN('a', 10, 0x55FF55), AQUA('b', 11, 0x55FFFF),
	RED('c', 12, 0xFF5555), LIGHT_PURPLE('d', 13, 0xFF55FF), YELLOW('e', 14, 0xFFFF55), WHITE('f', 15, 0xFFFFFF),
	OBFUSCATED('k', -1, null), BOLD('l', -1, null), STRIKETHROUGH('m', -1, null), UNDERLINE('n', -1, null), ITALIC('o', -1, null), RESET('r', -1, null);

	public static final char PREFIX_CODE = '\u00a7';
	public static final Codec<ChatFormatting> CODEC = StringRepresentable.fromEnum(ChatFormatting::values);
	private final char code;
	private final int id;
	private final Integer color;

	ChatFormatting(char code, int id, Integer color) { this.code = code; this.id = id; this.color = color; }
	public int getId() { return id; }
	public boolean isColor() { return color != null; }
	public Integer getColor() { return color; }
	public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }
	public String getSerializedName() { return getName(); }
	@Override public String toString() { return "" + PREFIX_CODE + code; }
	/**
	 * Matches only the lowercased enum name, so lightpurple gives null here; the game strips all
	 * but the letters a to z before comparing.
	 */
	public static ChatFormatting getByName(String name) { for (ChatFormatting f : values()) if (f.getName().equals(name == null ? null : name.toLowerCase(java.util.Locale.ROOT))) return f; return null; }
}
