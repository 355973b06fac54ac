// Stand-in for Minecraft's Component: styled text (literal or translated through Language) with siblings.
package net.minecraft.network.chat;

import java.util.List;
import java.util.Optional;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.util.FormattedCharSequence;

public interface Component extends FormattedText {
	Style getStyle();
	ComponentContents getContents();
	List<Component> getSiblings();

	default <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style parent) {
		Style style = getStyle().applyTo(parent);
		Optional<T> r = getContents().visit(consumer, style);
		if (r.isPresent()) return r;
		for (Component c : getSiblings()) { r = c.visit(consumer, style); if (r.isPresent()) return r; }
		return Optional.empty();
	}
	default <T> Optional<T> visit(ContentConsumer<T> consumer) {
		Optional<T> r = getContents().visit(consumer);
		if (r.isPresent()) return r;
		for (Component c : getSiblings()) { r = c.visit(consumer); if (r.isPresent()) return r; }
		return Optional.empty();
	}
	default String getString(int max) { String s = getString(); return s.length() > max ? s.substring(0, max) : s; }
	default MutableComponent plainCopy() { return MutableComponent.create(getContents()); }
	default MutableComponent copy() {
		MutableComponent c = MutableComponent.create(getContents()).setStyle(getStyle());
		getSiblings().forEach(s -> c.append(s.copy()));
		return c;
	}
	default FormattedCharSequence getVisualOrderText() { return Language.getInstance().getVisualOrder(this); }
	/**
	 * Returns this component alone, unlike Minecraft, which splits it into one literal component
	 * per styled text piece.
	 */
	default List<Component> toFlatList() { return List.of(this); }

	static MutableComponent empty() { return MutableComponent.create(PlainTextContents.EMPTY); }
	static MutableComponent literal(String text) { return MutableComponent.create(PlainTextContents.create(text)); }
	static Component nullToEmpty(String text) { return text != null ? literal(text) : CommonComponents.EMPTY; }
	static MutableComponent translatable(String key) { return MutableComponent.create(new TranslatableContents(key, null, new Object[0])); }
	static MutableComponent translatable(String key, Object... args) { return MutableComponent.create(new TranslatableContents(key, null, args)); }
	static MutableComponent translatableWithFallback(String key, String fallback) { return MutableComponent.create(new TranslatableContents(key, fallback, new Object[0])); }
	static MutableComponent translatableWithFallback(String key, String fallback, Object... args) { return MutableComponent.create(new TranslatableContents(key, fallback, args)); }
}
