/*
 * Tracks pellet feeding through a digestion attachment whose presence marks an animal as busy and
 * whose value counts the ticks left. canFeed allows feeding only for a living, tagged entity that
 * is not already digesting. feed stores the configured tick count, and tick counts it down on the
 * server, then drops a dung block item when it runs out.
 */
package com.ixnenix.createrancher.content.alfalfa;

import com.ixnenix.createrancher.CommonConfig;
import com.ixnenix.createrancher.CreateRancher;
import com.ixnenix.createrancher.index.AttachmentRegistry;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.ItemRegistry;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Pellet eating and digestion state kept on the entity itself. Which entities
 * eat pellets is decided by an entity type tag.
 */
public class PelletFeeding {
    public static final TagKey<EntityType<?>> EATS_ALFALFA_PELLETS =
            TagKey.create(Registries.ENTITY_TYPE, CreateRancher.asResource("eats_alfalfa_pellets"));

    public static boolean eatsPellets(Entity entity) {
        return entity.getType().is(EATS_ALFALFA_PELLETS);
    }

    public static boolean isDigesting(Entity entity) {
        return entity.hasData(AttachmentRegistry.DIGESTION);
    }

    /** Whether this entity may be fed pellets right now. */
    public static boolean canFeed(Entity entity) {
        // Requiring no digestion attachment stops an animal from being fed again until its current
        // countdown ends.
        return entity instanceof LivingEntity living
                && living.isAlive()
                && eatsPellets(entity)
                && !isDigesting(entity);
    }

    /** Start digestion, with eating sound and particles. */
    public static void feed(LivingEntity animal) {
        // Does not consult canFeed; calling it during digestion restarts the countdown at the full
        // configured value.
        animal.setData(AttachmentRegistry.DIGESTION, CommonConfig.ALFALFA_DIGESTION_TICKS.get());
        animal.playSound(SoundEvents.GENERIC_EAT, 0.8f,
                0.8f + animal.getRandom().nextFloat() * 0.4f);
        // Particles are sent only when running on the server level.
        if (animal.level() instanceof ServerLevel level) {
            level.sendParticles(new ItemParticleOption(ParticleTypes.ITEM,
                            ItemRegistry.ALFALFA_PELLETS.asStack()),
                    animal.getX(), animal.getEyeY(), animal.getZ(),
                    8, 0.2, 0.1, 0.2, 0.05);
        }
    }

    /** Per-tick digestion countdown; drops dung on completion. */
    public static void tick(Entity entity) {
        if (entity.level().isClientSide || !isDigesting(entity)) {
            return;
        }
        // Example with a configured value of 3: ticks leave 2, then 1, then reach 0, so dung drops
        // on the third server tick; a value of 0 or 1 finishes on the first tick.
        int left = entity.getData(AttachmentRegistry.DIGESTION) - 1;
        if (left > 0) {
            entity.setData(AttachmentRegistry.DIGESTION, left);
            return;
        }
        // Removing the attachment before the alive check ends digestion even for a dead entity, so
        // isDigesting turns false either way.
        entity.removeData(AttachmentRegistry.DIGESTION);
        if (!entity.isAlive()) {
            return; // digested on a corpse - nothing to drop
        }
        entity.spawnAtLocation(new ItemStack(BlockRegistry.DUNG.get()));
        entity.playSound(SoundEvents.CHICKEN_EGG, 1.0f, 0.6f);
    }
}
