/*
 * Checks the trades added to farmers, fishermen and the wandering trader by drawing offers from
 * the vanilla listing tables. offer returns the first listing in a table whose result and first
 * cost match, so the tests do not depend on where a listing sits in the table.
 */
package com.ixnenix.createrancher.content.villager;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.index.ItemRegistry;
import java.util.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.npc.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.trading.MerchantOffer;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class VillagerTradeChangesTest {
    private static MerchantOffer offer(VillagerTrades.ItemListing[] listings, Item sold, Item cost) {
        // A Cow serves as the trader entity that getOffer takes, and the fixed seed makes each
        // draw repeatable.
        Cow trader = new Cow(EntityType.COW, Launcher.start().level);
        for (VillagerTrades.ItemListing listing : listings) {
            MerchantOffer offer = listing.getOffer(trader, RandomSource.create(1));
            if (offer.getResult().is(sold) && offer.getCostA().is(cost))
                return offer;
        }
        // fail is generic, so it can stand as the return value.
        return fail("no offer of " + sold + " for " + cost);
    }

    @Test
    void farmerFishermanAndWandererTrades() {
        Cow trader = new Cow(EntityType.COW, Launcher.start().level);
        var farmer = VillagerTrades.TRADES.get(VillagerProfession.FARMER).get(1);
        assertEquals(3, farmer.length);
        MerchantOffer alfalfa = offer(farmer, Items.EMERALD, ItemRegistry.ALFALFA.get());
        // 20 alfalfa buy 1 emerald, up to 16 times, for 2 xp.
        assertEquals(List.of(20, 1, 16, 2), List.of(alfalfa.getCostA().getCount(), alfalfa.getResult().getCount(), alfalfa.getMaxUses(), alfalfa.getXp()));
        ItemStack paid = new ItemStack(ItemRegistry.ALFALFA.get(), 25);
        assertTrue(alfalfa.take(paid, ItemStack.EMPTY));
        // Taking the offer removes its 20-item cost from the 25 paid, leaving 5.
        assertEquals(5, paid.getCount());
        MerchantOffer seeds = offer(VillagerTrades.WANDERING_TRADER_TRADES.get(1), ItemRegistry.ALFALFA_SEEDS.get(), Items.EMERALD);
        assertEquals(List.of(1, 12, 1), List.of(seeds.getCostA().getCount(), seeds.getMaxUses(), seeds.getXp()));

        var journeyman = VillagerTrades.TRADES.get(VillagerProfession.FISHERMAN).get(3);
        assertEquals(2, journeyman.length);
        Set<Item> sold = new HashSet<>();
        RandomSource random = RandomSource.create(42);
        // Listing 1 of the journeyman table is random: 40 draws from seed 42 must yield both a rod
        // and a net, and each net must cost 8 to 22 emeralds.
        for (int i = 0; i < 40; i++) {
            MerchantOffer offer = journeyman[1].getOffer(trader, random);
            sold.add(offer.getResult().getItem());
            int price = offer.getCostA().getCount();
            if (offer.getResult().is(ItemRegistry.FISHING_NET.get()))
                assertTrue(offer.getCostA().is(Items.EMERALD) && price >= 8 && price <= 22 && offer.getMaxUses() == 3 && offer.getXp() == 10
                        && offer.getPriceMultiplier() == 0.2f, "net offer " + price);
        }
        assertEquals(Set.of(Items.FISHING_ROD, ItemRegistry.FISHING_NET.get()), sold);
        // The salmon trade must still be somewhere in the table.
        offer(journeyman, Items.EMERALD, Items.SALMON);
    }
}
