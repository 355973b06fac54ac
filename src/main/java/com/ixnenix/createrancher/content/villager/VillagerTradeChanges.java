/*
 * Changes villager and wandering trader offers. Farmers gain a novice trade that gives one emerald
 * for alfalfa, and the wandering trader sells alfalfa seeds. Each vanilla enchanted-item trade at
 * the fisherman's journeyman level becomes a coin flip, rolled on every offer generation, between
 * that trade and an enchanted fishing net. register must be called to add both listeners.
 */
package com.ixnenix.createrancher.content.villager;

import com.ixnenix.createrancher.index.ItemRegistry;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.neoforged.neoforge.common.BasicItemListing;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.event.village.WandererTradesEvent;

public class VillagerTradeChanges {
	
	/**
	 * Gives one emerald for the wanted cost, with a fixed price multiplier of 0.05.
	 */
	private record EmeraldForItems(ItemCost wanted, int maxUses, int villagerXp) implements VillagerTrades.ItemListing {
		@Override
		public MerchantOffer getOffer(Entity trader, RandomSource random) {
			return new MerchantOffer(
				wanted,
				new ItemStack(Items.EMERALD), maxUses, villagerXp, 0.05f);
		}
	}
	
	/**
	 * Alfalfa trade: 20 alfalfa per emerald, 16 uses, 2 villager XP per trade.
	 */
	private static final int ALFALFA_WANTED = 20;
	private static final int ALFALFA_STOCK = 16;
	private static final int ALFALFA_EXPERIENCE = 2;
	private static final int SEEDS_STOCK = 12;
	/**
	 * The net costs 3 emeralds plus the enchanting level, is in stock 3 times, and gives 10 XP.
	 */
	private static final int NET_BASE_EMERALDS = 3;
	private static final int NET_STOCK = 3;
	private static final int NET_EXPERIENCE = 10;
	private static final float NET_PRICE_MULTIPLIER = 0.2f;
	
	/**
	 * Vanilla's enchanted item trade is not accessible from here, so it is recognized by its class name.
	 */
	private static final String VANILLA_ENCHANTED_ITEM = "net.minecraft.world.entity.npc.VillagerTrades$EnchantedItemForEmeralds";
	
	private record EnchantedItemForEmeralds(
		Item item,
		int baseEmeraldCost,
		int maxUses,
		int villagerXp,
		float priceMultiplier
	) implements VillagerTrades.ItemListing {
		@Override
		public MerchantOffer getOffer(Entity trader, RandomSource random) {
			// Enchanting level from 5 to 19 inclusive.
			int level = 5 + random.nextInt(15);
			
			RegistryAccess registries = trader.level().registryAccess();
			// Enchantments are drawn from the tag for traded equipment; the Optional is empty if
			// the tag is absent.
			Optional<HolderSet.Named<Enchantment>> enchantments = registries
				.registryOrThrow(Registries.ENCHANTMENT)
				.getTag(EnchantmentTags.ON_TRADED_EQUIPMENT);
			
			ItemStack enchanted = EnchantmentHelper.enchantItem(random, new ItemStack(item), level, registries, enchantments);
			// With a level of 12 the price is 3 + 12 = 15 emeralds; the constants here top out at
			// 22, well under the 64 cap.
			ItemCost price = new ItemCost(Items.EMERALD, Math.min(baseEmeraldCost + level, 64));
			
			return new MerchantOffer(price, enchanted, maxUses, villagerXp, priceMultiplier);
		}
	}
	
	public static void register() {
		NeoForge.EVENT_BUS.addListener(VillagerTradeChanges::onTrades);
		NeoForge.EVENT_BUS.addListener(VillagerTradeChanges::onWandererTrades);
	}
	
	private static void onTrades(VillagerTradesEvent event) {
		// The trades map is keyed by villager level, and 1 is novice.
		if (event.getType() == VillagerProfession.FARMER)
			event.getTrades().get(1).add(new EmeraldForItems(
				new ItemCost(ItemRegistry.ALFALFA.get(), ALFALFA_WANTED),
				ALFALFA_STOCK, ALFALFA_EXPERIENCE));
		
		// Level 3 is journeyman.
		if (event.getType() == VillagerProfession.FISHERMAN)
			rodOrNet(event.getTrades().get(3));
	}
	
	private static void onWandererTrades(WandererTradesEvent event) {
		// Sells one stack of seeds for 1 emerald, with 12 uses, 1 XP and a 0.05 price multiplier.
		event.getGenericTrades().add(new BasicItemListing(1, ItemRegistry.ALFALFA_SEEDS.asStack(), SEEDS_STOCK, 1, 0.05f));
	}
	
	// each vanilla enchanted item trade for the journeyman fisherman offers either the rod or a fishing net
	private static void rodOrNet(@Nullable List<VillagerTrades.ItemListing> journeyman) {
		// Null when the profession has no journeyman trade list.
		if (journeyman == null)
			return;
		
		// One net listing is shared by every trade that gets wrapped.
		VillagerTrades.ItemListing net = new EnchantedItemForEmeralds(
			ItemRegistry.FISHING_NET.get(),
			NET_BASE_EMERALDS, NET_STOCK, NET_EXPERIENCE, NET_PRICE_MULTIPLIER);
		
		// Entries are replaced in place, so the list size and the order of trades stay the same.
		for (int i = 0; i < journeyman.size(); i++) {
			VillagerTrades.ItemListing rod = journeyman.get(i);
			// Each wrapper captures its own original listing and picks between it and the net
			// afresh on each call.
			if (rod.getClass().getName().equals(VANILLA_ENCHANTED_ITEM))
				journeyman.set(i, (trader, random) ->
					(random.nextBoolean() ? rod : net).getOffer(trader, random));
		}
	}
	
}
