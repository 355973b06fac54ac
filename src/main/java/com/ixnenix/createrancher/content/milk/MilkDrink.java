/*
 * The two milk drinks and the drinking logic shared by cans and the chocolate milk bucket.
 * startDrinking begins use immediately. When use ends, the item calls finishDrinking, which
 * records stats, cures effects on the server and returns what should be left in hand. The two
 * constants differ only in which effects cure removes.
 */
package com.ixnenix.createrancher.content.milk;

import java.util.List;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.EffectCures;

public enum MilkDrink {
    MILK,
    CHOCOLATE_MILK;

    /**
     * The use duration in ticks, shared by every item that drinks one of these.
     */
    public static final int DRINK_TICKS = 32;

    public InteractionResultHolder<ItemStack> startDrinking(Level level, Player player, InteractionHand hand) {
        return ItemUtils.startUsingInstantly(level, player, hand);
    }

    public ItemStack finishDrinking(Item item, ItemStack stack, Level level, LivingEntity drinker, ItemStack empty) {
        // The advancement trigger and the use statistic are recorded only for server players.
        if (drinker instanceof ServerPlayer player) {
            CriteriaTriggers.CONSUME_ITEM.trigger(player, stack);
            player.awardStat(Stats.ITEM_USED.get(item));
        }
        if (!level.isClientSide) {
            cure(drinker);
        }
        // Players with a non-empty container go through createFilledResult. For a survival player
        // holding 3 chocolate milk buckets, 2 stay in hand and an empty bucket is added to the
        // inventory or dropped.
        if (drinker instanceof Player player && !empty.isEmpty()) {
            return ItemUtils.createFilledResult(stack, player, empty, false);
        }
        // Otherwise one item is consumed. When the stack runs out, the container result, which may
        // be EMPTY, takes its place.
        stack.consume(1, drinker);
        return stack.isEmpty() ? empty : stack;
    }

    public void cure(LivingEntity drinker) {
        // Plain milk removes every effect that lists the milk cure, beneficial ones included.
        if (this == MILK) {
            drinker.removeEffectsCuredBy(EffectCures.MILK);
            return;
        }
        // The effects to remove are gathered into a list first, so the active effects are not
        // modified while they are being streamed. Only harmful effects that milk can cure are
        // chosen. Beneficial effects and milk-immune harmful effects stay.
        List<Holder<MobEffect>> harmful = drinker.getActiveEffects().stream()
                .filter(effect -> effect.getEffect().value().getCategory() == MobEffectCategory.HARMFUL
                        && effect.getCures().contains(EffectCures.MILK))
                .map(MobEffectInstance::getEffect)
                .toList();
        harmful.forEach(drinker::removeEffect);
    }
}
