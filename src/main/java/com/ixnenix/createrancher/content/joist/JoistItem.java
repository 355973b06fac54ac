package com.ixnenix.createrancher.content.joist;

import javax.annotation.Nullable;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * The joist item. It reports the same fuel time as the planks its joist is made from.
 */
public class JoistItem extends BlockItem {
    public JoistItem(JoistBlock block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public int getBurnTime(ItemStack stack, @Nullable RecipeType<?> recipeType) {
        // A fresh planks stack is asked each time, so for any recipe type the joist burns exactly
        // as long as its planks.
        return new ItemStack(((JoistBlock) getBlock()).getPlanks()).getBurnTime(recipeType);
    }
}
