// Stand-in for Ponder's PonderIndex: keeps the plugins and, once registered, their scenes (per component), tags
// (with their components) and shared texts; compiles a component's scenes onto fresh ponder levels.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import net.createmod.ponder.api.level.PonderLevel;
import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.createmod.ponder.api.scene.PonderStoryBoard;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public class PonderIndex {
	public record StoryBoardEntry(String namespace, ResourceLocation schematic, PonderStoryBoard board, ResourceLocation component,
		List<ResourceLocation> tags) {}

	public static class TagEntry {
		public final ResourceLocation id;
		public boolean inIndex;
		public ResourceLocation icon;
		public ItemLike mainItem;

		TagEntry(ResourceLocation id) { this.id = id; }

		/** The name and description as the language gives them by the tag's keys. */
		public String getTitle() { return text(""); }
		public String getDescription() { return text(".description"); }
		private String text(String suffix) { return Language.getInstance().getOrDefault(id.getNamespace() + ".ponder.tag." + id.getPath() + suffix); }
	}

	private static final List<PonderPlugin> PLUGINS = new ArrayList<>();
	public static final Map<ResourceLocation, List<StoryBoardEntry>> SCENES = new LinkedHashMap<>();
	public static final Map<ResourceLocation, TagEntry> TAGS = new LinkedHashMap<>();
	public static final Map<ResourceLocation, Set<ResourceLocation>> TAG_COMPONENTS = new LinkedHashMap<>();
	public static final Map<ResourceLocation, String> SHARED_TEXT = new LinkedHashMap<>();

	public static void addPlugin(PonderPlugin plugin) { PLUGINS.add(plugin); }
	public static List<PonderPlugin> getPlugins() { return List.copyOf(PLUGINS); }

	/** Asks every plugin for its shared texts, tags and scenes (clearing what was registered before). */
	public static void registerAll() {
		SCENES.clear(); TAGS.clear(); TAG_COMPONENTS.clear(); SHARED_TEXT.clear();
		for (PonderPlugin p : PLUGINS) {
			String ns = p.getModId();
			p.registerSharedText((key, en) -> SHARED_TEXT.put(ResourceLocation.fromNamespaceAndPath(ns, key), en));
			p.registerTags(new Tags<>(ns, Function.identity()));
			p.registerScenes(new Scenes<>(ns, Function.identity()));
		}
	}

	/** A shared text as the language gives it by its key (the key itself where it has none). */
	public static String getSharedText(ResourceLocation key) { return Language.getInstance().getOrDefault(key.getNamespace() + ".ponder.shared." + key.getPath()); }

	public static List<ResourceLocation> getTagsOf(ResourceLocation component) {
		List<ResourceLocation> out = new ArrayList<>();
		TAG_COMPONENTS.forEach((tag, comps) -> { if (comps.contains(component)) out.add(tag); });
		return out;
	}

	/** Builds each storyboard of a component into a scene, on a new empty ponder level from the factory. */
	public static List<PonderScene> compile(ResourceLocation component, Supplier<PonderLevel> levels) {
		List<PonderScene> out = new ArrayList<>();
		for (StoryBoardEntry e : SCENES.getOrDefault(component, List.of())) {
			PonderScene scene = new PonderScene(levels.get(), e.namespace(), component, e.tags());
			SceneBuildingUtil util = new SceneBuildingUtil(() -> scene.basePlateOffsetX, () -> scene.basePlateOffsetZ, () -> scene.basePlateSize);
			e.board().program(new PonderSceneBuilder(scene), util);
			out.add(scene);
		}
		return out;
	}

	private record Scenes<T>(String ns, Function<T, ResourceLocation> key) implements PonderSceneRegistrationHelper<T> {
		@Override
		public <S> PonderSceneRegistrationHelper<S> withKeyFunction(Function<S, T> keyGen) { return new Scenes<>(ns, keyGen.andThen(key)); }

		@SafeVarargs
		@Override
		public final MultiSceneBuilder forComponents(T... components) { return forComponents(Arrays.asList(components)); }

		@Override
		public MultiSceneBuilder forComponents(Iterable<? extends T> components) {
			List<ResourceLocation> ids = new ArrayList<>();
			components.forEach(c -> ids.add(key.apply(c)));
			return new MultiSceneBuilder() {
				@Override
				public MultiSceneBuilder addStoryBoard(String path, PonderStoryBoard board, ResourceLocation... tags) {
					return addStoryBoard(asLocation(path), board, tags);
				}

				@Override
				public MultiSceneBuilder addStoryBoard(ResourceLocation schematic, PonderStoryBoard board, ResourceLocation... tags) {
					for (ResourceLocation id : ids)
						SCENES.computeIfAbsent(id, k -> new ArrayList<>()).add(new StoryBoardEntry(ns, schematic, board, id, List.of(tags)));
					return this;
				}
			};
		}

		@Override
		public ResourceLocation asLocation(String path) { return ResourceLocation.fromNamespaceAndPath(ns, path); }
	}

	private record Tags<T>(String ns, Function<T, ResourceLocation> key) implements PonderTagRegistrationHelper<T> {
		@Override
		public <S> PonderTagRegistrationHelper<S> withKeyFunction(Function<S, T> keyGen) { return new Tags<>(ns, keyGen.andThen(key)); }

		@Override
		public TagBuilder registerTag(ResourceLocation id) {
			TagEntry tag = new TagEntry(id);
			return new TagBuilder() {
				// Title and description are ignored in this stub, so getTitle and getDescription
				// give only what the language holds for the tag's keys; Ponder keeps them as the
				// tag's default English texts.
				@Override public TagBuilder title(String t) { return this; }
				@Override public TagBuilder description(String d) { return this; }
				@Override public TagBuilder addToIndex() { tag.inIndex = true; return this; }

				@Override
				public TagBuilder item(ItemLike item, boolean useAsIcon, boolean useAsMainItem) {
					if (useAsIcon) tag.icon = BuiltInRegistries.ITEM.getKey(item.asItem());
					if (useAsMainItem) tag.mainItem = item;
					return this;
				}

				@Override public void register() { TAGS.put(id, tag); }
			};
		}

		@Override
		public void addTagToComponent(T component, ResourceLocation tag) {
			TAG_COMPONENTS.computeIfAbsent(tag, k -> new LinkedHashSet<>()).add(key.apply(component));
		}

		@Override
		public MultiTagBuilder.Tag<T> addToTag(ResourceLocation tag) {
			return new MultiTagBuilder.Tag<>() {
				@Override public MultiTagBuilder.Tag<T> add(T component) { addTagToComponent(component, tag); return this; }
			};
		}
	}
}
