// Stand-in for Minecraft's FormattedCharSequence: a line of styled characters (as produced by Font.split).
package net.minecraft.util;

import java.util.List;
import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
	FormattedCharSequence EMPTY = sink -> true;
	boolean accept(FormattedCharSink sink);

	static FormattedCharSequence forward(String text, Style style) {
		return sink -> {
			// Index counts code points, whereas the game passes the char position; lone surrogates
			// also pass through instead of becoming U+FFFD.
			for (int i = 0, n = 0; i < text.length(); n++) {
				int cp = text.codePointAt(i);
				if (!sink.accept(n, style, cp)) return false;
				i += Character.charCount(cp);
			}
			return true;
		};
	}
	static FormattedCharSequence codepoint(int cp, Style style) { return sink -> sink.accept(0, style, cp); }
	static FormattedCharSequence composite(FormattedCharSequence... parts) { return composite(List.of(parts)); }
	static FormattedCharSequence composite(List<FormattedCharSequence> parts) {
		return sink -> { for (FormattedCharSequence p : parts) if (!p.accept(sink)) return false; return true; };
	}
	/** The plain text of a sequence. */
	static String toPlainString(FormattedCharSequence seq) {
		StringBuilder b = new StringBuilder();
		seq.accept((i, s, cp) -> { b.appendCodePoint(cp); return true; });
		return b.toString();
	}
}
