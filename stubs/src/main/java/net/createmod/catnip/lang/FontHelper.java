// Stand-in for Catnip's FontHelper: tooltip text cut into lines, with `_` marking highlighted words, in a palette.
package net.createmod.catnip.lang;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

public class FontHelper {
	public static final int MAX_LINE_CHARS = 40;

	public static List<Component> cutTextComponent(Component c, Palette palette) { return cutString(c.getString(), palette); }

	public static List<Component> cutStringTextComponent(String s, Palette palette) { return cutString(s, palette); }

	public static List<Component> cutString(String s, Palette palette) {
		List<Component> lines = new ArrayList<>();
		StringBuilder line = new StringBuilder();
		for (String word : s.split(" ")) {
			// Lines wrap by character count, with underscores not counted, where Catnip measures
			// each word's drawn width with the game font; for example a 35-character line meeting
			// a 5-character word gives 35 + 5 + 1 = 41 > 40, so the word starts a new line.
			if (line.length() > 0 && line.length() + word.replace("_", "").length() + 1 > MAX_LINE_CHARS) {
				lines.add(styled(line.toString(), palette));
				line.setLength(0);
			}
			if (line.length() > 0) line.append(' ');
			line.append(word);
		}
		if (line.length() > 0 || lines.isEmpty()) lines.add(styled(line.toString(), palette));
		return lines;
	}

	private static Component styled(String text, Palette palette) {
		MutableComponent out = Component.empty();
		boolean highlight = false;
		for (String part : text.split("_", -1)) {
			if (!part.isEmpty()) out.append(Component.literal(part).withStyle(highlight ? palette.highlight() : palette.primary()));
			highlight = !highlight;
		}
		return out;
	}

	public static Style styleFromColor(int hex) { return Style.EMPTY.withColor(hex); }
	public static Style styleFromColor(ChatFormatting f) { return Style.EMPTY.applyFormat(f); }

	public record Palette(Style primary, Style highlight) {
		public static final Palette STANDARD_CREATE = new Palette(styleFromColor(0xC9974C), styleFromColor(0xF1DD79));
		public static final Palette BLUE = ofColors(ChatFormatting.BLUE, ChatFormatting.AQUA);
		public static final Palette GREEN = ofColors(ChatFormatting.DARK_GREEN, ChatFormatting.GREEN);
		public static final Palette YELLOW = ofColors(ChatFormatting.GOLD, ChatFormatting.YELLOW);
		public static final Palette RED = ofColors(ChatFormatting.DARK_RED, ChatFormatting.RED);
		public static final Palette GRAY = ofColors(ChatFormatting.DARK_GRAY, ChatFormatting.GRAY);
		public static final Palette GRAY_AND_WHITE = ofColors(ChatFormatting.GRAY, ChatFormatting.WHITE);
		public static final Palette GRAY_AND_RED = ofColors(ChatFormatting.GRAY, ChatFormatting.RED);

		public static Palette ofColors(ChatFormatting primary, ChatFormatting highlight) {
			return new Palette(styleFromColor(primary), styleFromColor(highlight));
		}
	}
}
