/*
 * Checks milk and stew cans, the chocolate milk bucket and spout filling of cans. player makes a
 * fresh ServerPlayer with a random id and adds it to the player list, so each test starts with its
 * own inventory and effects. spawn puts a mob one block east of that player. count totals an item
 * across the main inventory and the off hand. Tests discard the mobs they spawn, so later
 * interactions meet only their own.
 */
package com.ixnenix.createrancher.content.milk;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.FluidRegistry;
import com.ixnenix.createrancher.index.ItemRegistry;
import com.ixnenix.createrancher.mixin.MushroomCowAccessor;
import com.mojang.authlib.GameProfile;
import com.simibubi.create.content.fluids.spout.FillingBySpout;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class MilkTest {
    static final Launcher game = Launcher.start();

    static ServerPlayer player(ItemStack held) {
        ServerPlayer p = new ServerPlayer(game.server, game.level, new GameProfile(UUID.randomUUID(), "T"), ClientInformation.createDefault());
        game.server.getPlayerList().placeNewPlayer(p);
        p.setPos(2005, 65, 0);
        p.setItemInHand(InteractionHand.MAIN_HAND, held);
        return p;
    }

    static <T extends Entity> T spawn(EntityType<T> type) {
        T e = type.create(game.level);
        e.setPos(2006, 65, 0);
        game.level.addFreshEntity(e);
        return e;
    }

    static int count(ServerPlayer p, Item item) {
        int n = 0;
        // Armour slots are left out: only the main inventory and the off hand count.
        for (ItemStack s : p.getInventory().items) if (s.is(item)) n += s.getCount();
        return n + (p.getOffhandItem().is(item) ? p.getOffhandItem().getCount() : 0);
    }

    @Test
    void playerMilksCowIntoCanAndDrinksItToCureEffects() {
        // Milking fills one of the two cans, leaving 1 empty and 1 full. The totals are counted
        // rather than read from the held stack, so the check does not depend on where the full can
        // lands.
        ServerPlayer p = player(ItemRegistry.EMPTY_CAN.asStack(2));
        var cow = spawn(EntityType.COW);
        assertTrue(game.interact(p, cow, InteractionHand.MAIN_HAND).consumesAction());
        assertEquals(1, count(p, ItemRegistry.EMPTY_CAN.get()));
        assertEquals(1, count(p, ItemRegistry.CAN_OF_MILK.get()));
        cow.discard();
        // A spout filling an empty can with 250 of milk gives a can of milk; 250 of chocolate milk
        // source fluid gives a can of chocolate milk.
        assertTrue(FillingBySpout.fillItem(game.level, 250, ItemRegistry.EMPTY_CAN.asStack(), new FluidStack(NeoForgeMod.MILK.get(), 250)).is(ItemRegistry.CAN_OF_MILK.get()));
        assertTrue(FillingBySpout.fillItem(game.level, 250, ItemRegistry.EMPTY_CAN.asStack(), new FluidStack(FluidRegistry.CHOCOLATE_MILK.get().getSource(), 250))
                .is(ItemRegistry.CAN_OF_CHOCOLATE_MILK.get()));

        // The inventory is cleared so the single can is the only item. Drinking it must remove
        // both the harmful and the helpful effect and leave the main hand empty.
        p.getInventory().clearContent();
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemRegistry.CAN_OF_MILK.asStack());
        p.addEffect(new MobEffectInstance(MobEffects.POISON, 200));
        p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 200));
        game.useItem(p, InteractionHand.MAIN_HAND);
        assertTrue(p.getActiveEffects().isEmpty());
        assertTrue(p.getMainHandItem().isEmpty());
    }

    @Test
    void goatsAndMooshroomsFillCansBabiesAndOtherItemsDoNot() {
        // Of the eight cans, one each goes to the goat, the suspicious stew and the plain stew,
        // leaving 5. The calf, aged -24000 as a baby, and the pig take none, so the count stays 5.
        ServerPlayer p = player(ItemRegistry.EMPTY_CAN.asStack(8));
        var goat = spawn(EntityType.GOAT);
        game.interact(p, goat, InteractionHand.MAIN_HAND);
        assertEquals(1, count(p, ItemRegistry.CAN_OF_MILK.get()));

        MushroomCow moo = spawn(EntityType.MOOSHROOM);
        SuspiciousStewEffects effects = new SuspiciousStewEffects(List.of(new SuspiciousStewEffects.Entry(MobEffects.BLINDNESS, 100)));
        ((MushroomCowAccessor) moo).createrancher$setStewEffects(effects);
        game.interact(p, moo, InteractionHand.MAIN_HAND);
        ItemStack sus = p.getInventory().items.stream().filter(s -> s.is(ItemRegistry.CAN_OF_SUSPICIOUS_STEW.get())).findFirst().orElseThrow();
        assertEquals(effects, sus.get(DataComponents.SUSPICIOUS_STEW_EFFECTS));
        game.interact(p, moo, InteractionHand.MAIN_HAND);
        assertEquals(1, count(p, ItemRegistry.CAN_OF_MUSHROOM_STEW.get()));

        var calf = spawn(EntityType.COW);
        calf.setAge(-24000);
        assertFalse(game.interact(p, calf, InteractionHand.MAIN_HAND).consumesAction());
        assertEquals(5, count(p, ItemRegistry.EMPTY_CAN.get()));

        var pig = spawn(EntityType.PIG);
        game.interact(p, pig, InteractionHand.MAIN_HAND);
        assertEquals(5, count(p, ItemRegistry.EMPTY_CAN.get()));

        // An ordinary bucket still milks a cow into a milk bucket.
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BUCKET));
        var cow = spawn(EntityType.COW);
        game.interact(p, cow, InteractionHand.MAIN_HAND);
        assertEquals(1, count(p, Items.MILK_BUCKET));
        List.of(goat, moo, calf, pig, cow).forEach(Entity::discard);
    }

    @Test
    void chocolateMilkCuresOnlyHarmfulEffectsAndGivesBucketBack() {
        // The bucket removes poison but keeps speed and gives back an empty bucket. The can then
        // removes blindness while speed remains, and drinking from a stack of 2 leaves 1.
        ServerPlayer p = player(ItemRegistry.CHOCOLATE_MILK_BUCKET.asStack());
        p.addEffect(new MobEffectInstance(MobEffects.POISON, 200));
        p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 200));
        game.useItem(p, InteractionHand.MAIN_HAND);
        assertFalse(p.hasEffect(MobEffects.POISON));
        assertTrue(p.hasEffect(MobEffects.MOVEMENT_SPEED));
        assertTrue(p.getMainHandItem().is(Items.BUCKET));

        p.setItemInHand(InteractionHand.MAIN_HAND, ItemRegistry.CAN_OF_CHOCOLATE_MILK.asStack(2));
        p.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 200));
        game.useItem(p, InteractionHand.MAIN_HAND);
        assertFalse(p.hasEffect(MobEffects.BLINDNESS));
        assertTrue(p.hasEffect(MobEffects.MOVEMENT_SPEED));
        assertEquals(1, p.getMainHandItem().getCount());
    }
}
