// Stand-in for Ponder's PonderSceneRegistrationHelper: adds storyboards for components (keyed by T).
package net.createmod.ponder.api.registration;

import java.util.function.Function;

import net.createmod.ponder.api.scene.PonderStoryBoard;
import net.minecraft.resources.ResourceLocation;

public interface PonderSceneRegistrationHelper<T> {
	<S> PonderSceneRegistrationHelper<S> withKeyFunction(Function<S, T> keyGen);

	MultiSceneBuilder forComponents(T... components);

	MultiSceneBuilder forComponents(Iterable<? extends T> components);

	ResourceLocation asLocation(String path);

	interface MultiSceneBuilder {
		MultiSceneBuilder addStoryBoard(String schematicPath, PonderStoryBoard storyBoard, ResourceLocation... tags);

		MultiSceneBuilder addStoryBoard(ResourceLocation schematicLocation, PonderStoryBoard storyBoard, ResourceLocation... tags);
	}
}
