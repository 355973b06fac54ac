/*
 * Milking with a can is handled by one listener on the NeoForge event bus, added by register. The
 * handler runs on both sides, but only the server builds the filled can, puts it in the player's
 * hand and plays the sound. Both sides then cancel the event with a sided success result, so the
 * entity's own interaction does not also run.
 */
package com.ixnenix.createrancher.content.milk;

import com.ixnenix.createrancher.index.ItemRegistry;
import com.ixnenix.createrancher.mixin.MushroomCowAccessor;

import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Right-click an adult cow / mooshroom / goat with an empty can to fill it with milk
 * or mushroom stew, producing canOfMilk / canOfMushroomStew / canOfSuspiciousStew items.
 *
 * A mooshroom carrying stew effects gives a suspicious stew can holding those effects,
 * and the mooshroom's stored effects are cleared.
 */
public class CowCans {

    /**
     * The handler only runs after this has been called during setup.
     */
    public static void register() {
        NeoForge.EVENT_BUS.addListener(CowCans::onInteract);
    }

    private static void onInteract(PlayerInteractEvent.EntityInteract event) {
        ItemStack held = event.getItemStack();
        // When any of these checks fails, the handler returns without cancelling, so normal
        // interaction proceeds.
        if (!held.is(ItemRegistry.EMPTY_CAN.get())) return;
        if (!(event.getTarget() instanceof Animal animal)) return;
        if (animal.isBaby()) return;
        // MushroomCow extends Cow, so this check lets mooshrooms through as well as cows and
        // goats.
        if (!(animal instanceof Cow) && !(animal instanceof Goat)) return;

        Player player = event.getEntity();
        Level level = event.getLevel();

        if (!level.isClientSide) {
            ItemStack filled;
            SoundEvent sound;

            if (animal instanceof MushroomCow mooshroom) {
                // The stew effects are read and cleared through the mixin accessor. Because they
                // are set to null afterwards, the next can from the same mooshroom holds plain
                // mushroom stew.
                MushroomCowAccessor accessor = (MushroomCowAccessor) mooshroom;
                SuspiciousStewEffects effects = accessor.createrancher$getStewEffects();
                if (effects != null) {
                    filled = ItemRegistry.CAN_OF_SUSPICIOUS_STEW.asStack();
                    filled.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, effects);
                    accessor.createrancher$setStewEffects(null);
                    sound = SoundEvents.MOOSHROOM_MILK_SUSPICIOUSLY;
                } else {
                    filled = ItemRegistry.CAN_OF_MUSHROOM_STEW.asStack();
                    sound = SoundEvents.MOOSHROOM_MILK;
                }
            } else {
                filled = ItemRegistry.CAN_OF_MILK.asStack();
                if (animal instanceof Goat goat) {
                    // Screaming goats get their own milking sound. Goats otherwise give the same
                    // milk can as cows.
                    sound = goat.isScreamingGoat() ? SoundEvents.GOAT_SCREAMING_MILK : SoundEvents.GOAT_MILK;
                } else {
                    sound = SoundEvents.COW_MILK;
                }
            }

            // createFilledResult takes one empty can. If that was the last can, the filled can
            // replaces it in the hand. Otherwise the filled can goes into the inventory, or is
            // dropped if the inventory has no room.
            player.setItemInHand(event.getHand(),
                    ItemUtils.createFilledResult(held, player, filled, false));
            // A null player means no one is excluded, so the milking player also hears the sound.
            level.playSound(null, animal.getX(), animal.getY(), animal.getZ(),
                    sound, animal.getSoundSource(), 1.0F, 1.0F);
        }

        // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
        // server.
        event.setCancellationResult(InteractionResult.sidedSuccess(level.isClientSide));
        event.setCanceled(true);
    }
}
