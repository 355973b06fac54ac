package com.ixnenix.createrancher.content.shearer;

import com.ixnenix.createrancher.CreateRancher;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.IShearable;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.event.PlayLevelSoundEvent;
import net.neoforged.neoforge.event.VanillaGameEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

/**
 * Shears mobs by having a fake player use shears on them, so any mob that reacts to shears works.
 *
 * <p>Drops of a real shear are caught instead of spawned. Mobs that aren't {@link IShearable} are
 * checked by trying the shears on a throwaway copy, with every spawn, sound and game event of that
 * try suppressed and the verdict cached for {@link #CHECK_TICKS} ticks.
 */
public final class Shearing {

    /**
     * One fixed profile, so each call asks FakePlayerFactory for the same shearer in a given
     * level.
     */
    private static final GameProfile SHEARER = new GameProfile(
        UUID.fromString("2c6b1a4e-91d7-4f0e-b3a8-7d5e0c9f6a21"), "[Mechanical Shearer]");

    /** How long a cached verdict is trusted before re-checking, in game ticks. */
    private static final int CHECK_TICKS = 20;

    /**
     * Keyed weakly by mob, so verdicts for mobs nothing else holds can be dropped without any
     * cleanup here.
     */
    private static final Map<Mob, Check> CHECKS = new WeakHashMap<>();
    /**
     * True only while a trial shear runs. The listeners below cancel every spawn, sound and game
     * event while it's set.
     */
    private static boolean asking;
    /** While set, {@code EntityJoinLevelEvent} collects item entities instead of letting them exist. */
    @Nullable
    private static List<ItemEntity> catching;

    /**
     * A verdict and the game time it was reached.
     */
    private record Check(long at, boolean shearable) {}

    private Shearing() {}

    public static void register() {
        // Highest priority, so the cancel happens before other listeners react. Catching is tested
        // first: a real shear collects its drops, while a trial (catching is null) discards them.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, EntityJoinLevelEvent.class, e -> {
            if (catching != null && e.getEntity() instanceof ItemEntity item) {
                catching.add(item);
                e.setCanceled(true); // collected, not spawned
            } else if (asking) {
                e.setCanceled(true); // nothing from a trial shear may enter the world
            }
        });
        // Everything a trial shear would play or emit is silenced.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, PlayLevelSoundEvent.AtEntity.class, Shearing::hush);
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, PlayLevelSoundEvent.AtPosition.class, Shearing::hush);
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, VanillaGameEvent.class, Shearing::hush);
    }

    private static void hush(ICancellableEvent event) {
        if (asking) {
            event.setCanceled(true);
        }
    }

    /**
     * Whether the animal can be sheared now. Mobs that aren't {@link IShearable} are tried on a
     * throwaway copy, re-asked at most every {@link #CHECK_TICKS} ticks.
     */
    public static boolean canShear(Mob animal) {
        if (!animal.isAlive() || !(animal.level() instanceof ServerLevel level)) {
            return false;
        }
        if (animal instanceof IShearable shearable) {
            return shearable.isShearable(player(level, animal), new ItemStack(Items.SHEARS), level, animal.blockPosition());
        } else {
            var now = level.getGameTime();
            var check = CHECKS.get(animal);
            // A verdict reached at tick 100 is reused through tick 119 and re-asked from tick 120
            // on.
            if (check == null || now - check.at >= CHECK_TICKS || now < check.at) { // moved time back? re-ask
                check = new Check(now, tryOnCopy(level, animal));
                CHECKS.put(animal, check);
            }
            return check.shearable;
        }
    }

    /**
     * All mobs in the area that can be sheared now: one entity fetch for the volume, with the fake
     * player reused across {@link IShearable} mobs.
     */
    public static List<Mob> shearableIn(Level l, AABB area) {
        if (!(l instanceof ServerLevel level)) {
            return List.of();
        }
        // A one-slot array because the lambda can't reassign a local. It holds the armed shearer
        // between mobs.
        var ready = new FakePlayer[1]; // kept across the fetch
        return l.getEntitiesOfClass(Mob.class, area, mob -> {
            if (mob instanceof IShearable shearable && mob.isAlive() && mob.level() == level) {
                if (ready[0] == null) {
                    ready[0] = player(level, mob);
                } else {
                    ready[0].setPos(mob.getX(), mob.getY(), mob.getZ());
                }
                // isShearable can read the held tool from the actor
                return shearable.isShearable(ready[0], new ItemStack(Items.SHEARS), level, mob.blockPosition());
            } else {
                // tryOnCopy empties the shared player's hand, so the next IShearable mob goes back
                // through player() to get fresh shears.
                ready[0] = null; // canShear may leave the player empty-handed: re-arm on next use
                return canShear(mob);
            }
        });
    }

    /** Tries the shears on a throwaway copy of the animal, with all side effects suppressed. */
    private static boolean tryOnCopy(ServerLevel level, Mob animal) {
        // The copy is never added to the level. A type that can't be created counts as not
        // shearable.
        var copy = animal.getType().create(level);
        if (copy == null) {
            return false;
        }
        // The copy takes the animal's saved state, so the trial sees the same coat and flags as
        // the real mob.
        copy.load(animal.saveWithoutId(new CompoundTag()));
        var player = player(level, copy);
        asking = true;
        try {
            // Shearable only if the interaction consumed the action and left the copy in place. A
            // copy that removes itself counts as not shearable.
            return player.interactOn(copy, InteractionHand.MAIN_HAND).consumesAction() && !copy.isRemoved();
        } catch (RuntimeException e) {
            CreateRancher.LOGGER.debug("Couldn't try shearing {}", animal, e);
            return false;
        } finally {
            // Reset in finally, so a failing try never leaves world events suppressed.
            asking = false;
            // Emptied so nothing the trial left in hand reaches the next use.
            player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        }
    }

    /**
     * Shears a real animal with the shears in hand, returning everything it dropped. Never cached:
     * it actually shears, and drops the cached verdict for the animal.
     */
    public static List<ItemEntity> shear(Mob animal) {
        var dropped = new ArrayList<ItemEntity>();
        if (animal.level() instanceof ServerLevel level) {
            var player = player(level, animal);
            // Set before interacting, so every item entity that joins during the shear lands in
            // the returned list.
            catching = dropped;
            try {
                player.interactOn(animal, InteractionHand.MAIN_HAND);
            } catch (RuntimeException e) {
                // a failing mod's shearing must not crash the shearer: keep what was caught
                CreateRancher.LOGGER.debug("Couldn't shear {}", animal, e);
            } finally {
                catching = null;
                player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            }
            // The shear changed the mob, so the next canShear must ask again.
            CHECKS.remove(animal);
        }
        return dropped;
    }

    /** The level's fake shearer, placed at the animal with fresh shears in hand. */
    private static FakePlayer player(ServerLevel level, Entity animal) {
        var player = FakePlayerFactory.get(level, SHEARER);
        player.getInventory().clearContent(); // nothing from an earlier interaction may linger
        player.setPos(animal.getX(), animal.getY(), animal.getZ());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        return player;
    }
}
