// Stand-in for Minecraft's PlainTextContents: literal text.
package net.minecraft.network.chat.contents;

import java.util.Optional;
import net.minecraft.network.chat.*;

public interface PlainTextContents extends ComponentContents {
	PlainTextContents EMPTY = new LiteralContents("");
	String text();
	static PlainTextContents create(String text) { return text.isEmpty() ? EMPTY : new LiteralContents(text); }

	record LiteralContents(String text) implements PlainTextContents {
		public <T> Optional<T> visit(FormattedText.ContentConsumer<T> c) { return c.accept(text); }
		public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> c, Style s) { return c.accept(s, text); }
		@Override public String toString() { return "literal{" + text + "}"; }
	}
}
