/*
 * A drinkable can whose behaviour comes from the MilkDrink it was built with. Using the can starts
 * the drink at once. After DRINK_TICKS, finishUsingItem applies that drink's cure. No container is
 * left behind, because the empty result is ItemStack.EMPTY.
 */
package com.ixnenix.createrancher.content.milk;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class CanOfMilkItem extends Item {

    /**
     * The drink is fixed per instance, so one class serves both can kinds. MILK removes every
     * milk-curable effect, and CHOCOLATE_MILK removes only harmful ones.
     */
    private final MilkDrink drink;

    public CanOfMilkItem(MilkDrink drink, Properties properties) {
        super(properties);
        this.drink = drink;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return drink.startDrinking(level, player, hand);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity drinker) {
        // Given an EMPTY result, finishDrinking consumes one can and returns the smaller stack.
        // When the last can is drunk, it returns EMPTY.
        return drink.finishDrinking(this, stack, level, drinker, ItemStack.EMPTY);
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return MilkDrink.DRINK_TICKS;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }
}
