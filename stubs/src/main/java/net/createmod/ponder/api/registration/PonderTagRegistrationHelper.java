// Stand-in for Ponder's PonderTagRegistrationHelper: registers tags and puts components (keyed by T) into them.
package net.createmod.ponder.api.registration;

import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public interface PonderTagRegistrationHelper<T> {
	<S> PonderTagRegistrationHelper<S> withKeyFunction(Function<S, T> keyGen);

	TagBuilder registerTag(ResourceLocation location);


	void addTagToComponent(T component, ResourceLocation tag);

	MultiTagBuilder.Tag<T> addToTag(ResourceLocation tag);

	interface TagBuilder {
		TagBuilder title(String title);
		TagBuilder description(String description);
		TagBuilder addToIndex();
		TagBuilder item(ItemLike item, boolean useAsIcon, boolean useAsMainItem);
		default TagBuilder item(ItemLike item) { return item(item, true, true); }
		void register();
	}

	interface MultiTagBuilder {
		interface Tag<T> {
			Tag<T> add(T component);
		}
	}
}
