package com.ixnenix.createrancher.content.herder;

import com.ixnenix.createrancher.CreateRancher;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.Tags;

/**
 * Which entity types the herder treats as creatures. Decided by creating one
 * of each type and checking whether it is a {@link Mob}; the answer is cached
 * per type.
 */
public class HerderCreatures {

    /**
     * Keyed by type alone, and entries are never removed, so the answer from the first level asked
     * is reused for every level.
     */
    private static final Map<EntityType<?>, Boolean> IS_MOB = new ConcurrentHashMap<>();

    /**
     * Types that are never gathered - bosses, and types that don't support
     * capturing or teleporting.
     */
    public static boolean isExcluded(EntityType<?> type) {
        return type.is(Tags.EntityTypes.BOSSES) || type.is(Tags.EntityTypes.CAPTURING_NOT_SUPPORTED)
                || type.is(Tags.EntityTypes.TELEPORTING_NOT_SUPPORTED);
    }

    /** Whether a creature of {@code type} could be gathered in {@code level}. */
    public static boolean isCreature(EntityType<?> type, Level level) {
        // The tag and feature checks run on every call and before any entity is created; only the
        // Mob check is cached.
        if (!type.canSummon() || !type.isEnabled(level.enabledFeatures()) || isExcluded(type))
            return false;
        return IS_MOB.computeIfAbsent(type, t -> createsMob(t, level));
    }

    private static boolean createsMob(EntityType<?> type, Level level) {
        // Any throwable during creation counts as "not a creature", and that false result is
        // cached like any other.
        try {
            Entity entity = type.create(level);
            if (entity == null)
                return false;
            boolean mob = entity instanceof Mob;
            entity.discard();
            return mob;
        } catch (Throwable t) {
            // Types that fail to construct are not treated as creatures.
            CreateRancher.LOGGER.debug("Could not create {} to check whether it is a creature",
                    EntityType.getKey(type), t);
            return false;
        }
    }

    /** Every creature type in {@code level}, sorted by name. */
    public static List<EntityType<?>> all(Level level) {
        // Sorted by the description text, not by registry id.
        return BuiltInRegistries.ENTITY_TYPE.stream()
                .filter(type -> isCreature(type, level))
                .sorted(Comparator.comparing(type -> type.getDescription().getString()))
                .toList();
    }
}
