// Stand-in for Minecraft's SingleRecipeInput: one item as a recipe input.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record SingleRecipeInput(ItemStack item) implements RecipeInput {
    @Override public ItemStack getItem(int i) { if (i != 0) throw new IllegalArgumentException("No item for index " + i); return item; }
    @Override public int size() { return 1; }
}
