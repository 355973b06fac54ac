// Stand-in for Minecraft's Language: the current translation table (the launcher injects one filled from lang files).
package net.minecraft.locale;

import com.google.gson.*;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.BiConsumer;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public abstract class Language {
	public static final String DEFAULT = "en_us";
	/**
	 * Starts empty, so keys echo themselves until inject; Minecraft starts from its bundled en_us
	 * table.
	 */
	private static volatile Language instance = of(new HashMap<>());

	public abstract String getOrDefault(String key, String fallback);
	public abstract boolean has(String key);
	public String getOrDefault(String key) { return getOrDefault(key, key); }
	public FormattedCharSequence getVisualOrder(FormattedText text) {
		return sink -> text.visit((style, s) -> FormattedCharSequence.forward(s, style).accept(sink) ? Optional.empty() : FormattedText.STOP_ITERATION, net.minecraft.network.chat.Style.EMPTY).isEmpty();
	}

	public static Language getInstance() { return instance; }
	public static void inject(Language language) { instance = language; }
	/** A language answering from the given key-to-text map (the map stays live: later puts are seen). */
	public static Language of(Map<String, String> table) {
		return new Language() {
			public String getOrDefault(String key, String fallback) { return table.getOrDefault(key, fallback); }
			public boolean has(String key) { return table.containsKey(key); }
		};
	}
	public static void loadFromJson(InputStream in, BiConsumer<String, String> output) {
		JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		// Values pass unchanged; Minecraft also rewrites %d and %f placeholders to %s.
		for (Map.Entry<String, JsonElement> e : o.entrySet()) output.accept(e.getKey(), e.getValue().getAsString());
	}
}
