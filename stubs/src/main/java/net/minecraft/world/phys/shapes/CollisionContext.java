// Stand-in for Minecraft's CollisionContext: who is asking for a shape (an entity or nobody).
package net.minecraft.world.phys.shapes;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    @Nullable Entity getEntity();
    static CollisionContext empty() { return () -> null; }
    static CollisionContext of(Entity entity) { return () -> entity; }
}
