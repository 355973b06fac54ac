// Stand-in for Minecraft's EntityGetter: entity queries by box, class and predicate.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;
import javax.annotation.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.phys.*;

public interface EntityGetter {
    List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate);
    <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate);
    List<? extends Player> players();

    /**
     * Every entity passes here and in the class query below; Minecraft's two-argument entity
     * queries leave out spectators.
     */
    default List<Entity> getEntities(@Nullable Entity except, AABB box) { return getEntities(except, box, e -> true); }
    default <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

}
