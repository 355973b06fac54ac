/*
 * A bucket of chocolate milk fluid that is drunk instead of poured. Using it starts drinking
 * rather than placing fluid. Finishing the drink removes only harmful milk-curable effects and
 * gives back an empty bucket. The parent still ties the item to the given fluid.
 */
package com.ixnenix.createrancher.content.milk;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;

public class ChocolateMilkBucketItem extends BucketItem {

    public ChocolateMilkBucketItem(Fluid chocolateMilk, Properties properties) {
        super(chocolateMilk, properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Overriding use replaces BucketItem's placing, so a right-click drinks the contents
        // instead of emptying fluid into the world.
        return MilkDrink.CHOCOLATE_MILK.startDrinking(level, player, hand);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity drinker) {
        // A new empty bucket is the container result. For a player, finishDrinking takes one
        // chocolate milk bucket and either returns the empty bucket to the hand or adds it to the
        // inventory.
        return MilkDrink.CHOCOLATE_MILK.finishDrinking(this, stack, level, drinker, new ItemStack(Items.BUCKET));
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
