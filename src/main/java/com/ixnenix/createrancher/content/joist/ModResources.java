package com.ixnenix.createrancher.content.joist;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnenix.createrancher.CreateRancher;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.DetectedVersion;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;
import net.neoforged.neoforgespi.language.IModFileInfo;

/**
 * Raw reads of resources at runtime: the vanilla jar first (through the classpath), then every
 * mod file.
 */
public final class ModResources {
	private ModResources() {}

	/** Every copy of the resource that parses, vanilla first, then each mod in load order. */
	public static List<JsonElement> readAll(String path) {
		List<JsonElement> found = new ArrayList<>();
		// The leading "/" makes the path absolute on the classpath, not relative to the package of
		// DetectedVersion.
		try (InputStream in = DetectedVersion.class.getResourceAsStream("/" + path)) {
			if (in != null)
				parse(in).ifPresent(found::add);
		} catch (IOException e) {
			// unreadable vanilla copy: skipped
		}
		for (IModFileInfo info : ModList.get().getModFiles()) {
			Path file;
			try {
				// findResource takes the path as segments. A mod file that throws here is skipped.
				file = info.getFile().findResource(path.split("/"));
			} catch (RuntimeException e) {
				continue;
			}
			// Missing entries and directories contribute nothing.
			if (file == null || !Files.isRegularFile(file))
				continue;
			try (InputStream in = Files.newInputStream(file)) {
				parse(in).ifPresent(found::add);
			} catch (IOException | RuntimeException e) {
				CreateRancher.LOGGER.debug("Couldn't read {} from {}", path, info.getFile().getFileName(), e);
			}
		}
		return found;
	}

	/** The first readable JSON object, vanilla before mods. */
	public static Optional<JsonObject> readFirst(String path) {
		for (JsonElement element : readAll(path)) {
			if (element.isJsonObject())
				return Optional.of(element.getAsJsonObject());
		}
		return Optional.empty();
	}

	/**
	 * A copy that fails to parse yields empty instead of aborting, so the other copies still
	 * count. Closing the reader also closes the stream.
	 */
	private static Optional<JsonElement> parse(InputStream in) {
		try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return Optional.of(JsonParser.parseReader(reader));
		} catch (IOException | RuntimeException e) {
			return Optional.empty();
		}
	}

	/**
	 * A block tag's contents across every copy of the tag file, following nested {@code #} tags.
	 * Object entries count by their {@code id}, optional or not.
	 */
	public static Set<ResourceLocation> blockTag(ResourceLocation tag) {
		Set<ResourceLocation> blocks = new LinkedHashSet<>();
		collect(tag, blocks, new LinkedHashSet<>());
		return blocks;
	}

	private static void collect(ResourceLocation tag, Set<ResourceLocation> blocks, Set<ResourceLocation> seen) {
		// Visited tags are skipped, which stops cycles and repeated nesting from looping or
		// reading twice.
		if (!seen.add(tag))
			return;
		// Entries from every copy of the file are merged. A "replace" flag is not read.
		for (JsonElement file : readAll("data/" + tag.getNamespace() + "/tags/block/" + tag.getPath() + ".json")) {
			if (!file.isJsonObject() || !file.getAsJsonObject().has("values"))
				continue;
			for (JsonElement value : file.getAsJsonObject().getAsJsonArray("values")) {
				String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
				if (id.startsWith("#")) {
					// "#c:foo" recurses into c:foo. Ids that don't parse are dropped silently.
					ResourceLocation inner = ResourceLocation.tryParse(id.substring(1));
					if (inner != null)
						collect(inner, blocks, seen);
				} else {
					ResourceLocation block = ResourceLocation.tryParse(id);
					if (block != null)
						blocks.add(block);
				}
			}
		}
	}
}
