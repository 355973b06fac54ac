/*
 * Fishing-rod-style item that either reels in the player's current hook or casts a new net.
 * Reeling asks the hook how much damage the catch cost and wears the stack in that hand by that
 * much, on the server only. Casting spawns a thrown FishingNetEntity on the server only. Both
 * branches play their sounds and game events on both sides. The Treasure Hunter check looks the
 * enchantment up by key in the level's registry.
 */
package com.ixnenix.createrancher.content.net;

import com.ixnenix.createrancher.CreateRancher;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * A net used like a fishing rod: the first use casts a {@link FishingNetEntity}, the next pulls it
 * in and wears the net by what the catch cost.
 */
public class FishingNetItem extends FishingRodItem {
	/**
	 * Key into the enchantment registry; hasTreasureHunter resolves it at call time.
	 */
	public static final ResourceKey<Enchantment> TREASURE_HUNTER = ResourceKey.create(Registries.ENCHANTMENT, CreateRancher.asResource("treasure_hunter"));

	public FishingNetItem(Item.Properties properties) {
		super(properties);
	}

	/** Whether the net carries the Treasure Hunter enchantment, which lets it catch treasure. */
	public static boolean hasTreasureHunter(ItemStack stack, ServerLevel level) {
		// If the registry has no entry for the key, the Optional is empty and the result is false
		// rather than an error.
		return level.registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolder(TREASURE_HUNTER)
				.map(enchantment -> EnchantmentHelper.getItemEnchantmentLevel(enchantment, stack) > 0)
				.orElse(false);
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		// player.fishing holds the player's active hook, so a non-null value means this use reels
		// in.
		if (player.fishing != null) {
			if (!level.isClientSide) {
				int damage = player.fishing.retrieve(stack);
				// The slot for the hand lets the break effect play on the correct hand if the net
				// runs out of durability.
				stack.hurtAndBreak(damage, player, LivingEntity.getSlotForHand(hand));
			}
			level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.FISHING_BOBBER_RETRIEVE, SoundSource.NEUTRAL,
					1.0F, 0.4F / (level.getRandom().nextFloat() * 0.4F + 0.8F));
			player.gameEvent(GameEvent.ITEM_INTERACT_FINISH);
		} else {
			level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.FISHING_BOBBER_THROW, SoundSource.NEUTRAL,
					0.5F, 0.4F / (level.getRandom().nextFloat() * 0.4F + 0.8F));
			if (level instanceof ServerLevel server)
				server.addFreshEntity(FishingNetEntity.thrown(player, server, stack));
			player.gameEvent(GameEvent.ITEM_INTERACT_START);
		}
		return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
	}
}
