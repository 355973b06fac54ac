// Stand-in for Minecraft's TranslatableContents: a translation key with arguments, resolved through Language.
package net.minecraft.network.chat.contents;

import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.*;

public class TranslatableContents implements ComponentContents {
	private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
	private final String key, fallback;
	private final Object[] args;

	public TranslatableContents(String key, String fallback, Object[] args) { this.key = key; this.fallback = fallback; this.args = args; }
	public String getKey() { return key; }
	public Object[] getArgs() { return args; }

	/**
	 * Other conversions are kept as literal text here, and an out-of-range index gives empty text;
	 * Minecraft instead rejects the pattern and shows the whole raw translation.
	 */
	private List<FormattedText> decompose() {
		Language lang = Language.getInstance();
		String text = fallback != null ? lang.getOrDefault(key, fallback) : lang.getOrDefault(key);
		List<FormattedText> parts = new ArrayList<>();
		Matcher m = FORMAT.matcher(text);
		int pos = 0, next = 0;
		while (m.find(pos)) {
			if (m.start() > pos) parts.add(FormattedText.of(text.substring(pos, m.start())));
			String type = m.group(2);
			if ("%".equals(type)) parts.add(FormattedText.of("%"));
			else if ("s".equals(type)) {
				int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
				parts.add(arg(i));
			} else parts.add(FormattedText.of(m.group()));
			pos = m.end();
			if (m.end() == m.start()) break;
		}
		if (pos < text.length()) parts.add(FormattedText.of(text.substring(pos)));
		return parts;
	}
	private FormattedText arg(int i) {
		if (i < 0 || i >= args.length) return FormattedText.of("");
		Object a = args[i];
		return a instanceof Component c ? c : FormattedText.of(String.valueOf(a));
	}
	public <T> Optional<T> visit(FormattedText.ContentConsumer<T> c) { return FormattedText.composite(decompose()).visit(c); }
	public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> c, Style s) { return FormattedText.composite(decompose()).visit(c, s); }
	@Override public boolean equals(Object o) { return o instanceof TranslatableContents t && t.key.equals(key) && Objects.equals(t.fallback, fallback) && Arrays.equals(t.args, args); }
	@Override public int hashCode() { return Objects.hash(key, fallback, Arrays.hashCode(args)); }
	@Override public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
