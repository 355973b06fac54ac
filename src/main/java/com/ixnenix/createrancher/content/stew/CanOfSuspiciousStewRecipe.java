/*
 * Shapeless crafting recipe for a can of suspicious stew. matches requires every non-empty slot to
 * be exactly one of the four ingredients, each used once. assemble builds the can and copies the
 * suspicious effects from the first slot whose item offers any. canCraftInDimensions only needs
 * room for four items.
 */
package com.ixnenix.createrancher.content.stew;

import com.ixnenix.createrancher.index.ItemRegistry;
import com.ixnenix.createrancher.index.RecipeRegistry;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SuspiciousEffectHolder;

/**
 * An empty can, a brown and a red mushroom and a small flower, in any slots, give a can of
 * suspicious stew with the flower's effects.
 */
public class CanOfSuspiciousStewRecipe extends CustomRecipe {

    public CanOfSuspiciousStewRecipe(CraftingBookCategory category) {
        super(category);
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        boolean can = false, brown = false, red = false, flower = false;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty())
                continue;
            // Each flag accepts one stack. A second copy of any ingredient reaches the final else
            // and fails the match; for example, two red mushrooms fail on the second. A flower
            // must be in the small flower tag and also offer suspicious effects.
            if (!can && stack.is(ItemRegistry.EMPTY_CAN.get()))
                can = true;
            else if (!brown && stack.is(Items.BROWN_MUSHROOM))
                brown = true;
            else if (!red && stack.is(Items.RED_MUSHROOM))
                red = true;
            else if (!flower && stack.is(ItemTags.SMALL_FLOWERS) && SuspiciousEffectHolder.tryGet(stack.getItem()) != null)
                flower = true;
            else
                return false;
        }
        // Extra items were already rejected, so this only checks that none of the four is missing.
        return can && brown && red && flower;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        ItemStack result = ItemRegistry.CAN_OF_SUSPICIOUS_STEW.asStack();
        for (int i = 0; i < input.size(); i++) {
            // Takes the effects from the first slot whose item offers suspicious effects. If none
            // does, the can is returned without the effects component set.
            SuspiciousEffectHolder flower = SuspiciousEffectHolder.tryGet(input.getItem(i).getItem());
            if (flower != null) {
                result.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, flower.getSuspiciousEffects());
                break;
            }
        }
        return result;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Four or more slots are enough, so a 2x2 grid can craft it.
        return width * height >= 4;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return RecipeRegistry.CAN_OF_SUSPICIOUS_STEW.get();
    }
}
