// Stand-in for Ponder's EntityElementImpl: a scene element holding one entity.
package net.createmod.ponder.foundation.element;

import java.util.function.Consumer;
import java.util.function.Function;

import net.createmod.ponder.api.element.EntityElement;
import net.minecraft.world.entity.Entity;

public class EntityElementImpl extends PonderElementBase implements EntityElement {
	protected final Entity entity;

	public EntityElementImpl(Entity entity) { this.entity = entity; }

	@Override public void ifPresent(Consumer<Entity> func) { if (entity != null) func.accept(entity); }
	@Override public <T> T mapEntity(Function<Entity, T> func) { return entity == null ? null : func.apply(entity); }
}
