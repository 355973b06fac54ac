// Stand-in for Ponder's EntityElement: an entity shown in a scene.
package net.createmod.ponder.api.element;

import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.entity.Entity;

public interface EntityElement extends PonderElement {
	void ifPresent(Consumer<Entity> func);

	@Nullable
	<T> T mapEntity(Function<Entity, T> func);
}
