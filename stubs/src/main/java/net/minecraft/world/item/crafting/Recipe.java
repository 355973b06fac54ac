// Stand-in for Minecraft's Recipe: matches an input and assembles a result.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
    Codec<Recipe<?>> CODEC = BuiltInRegistries.RECIPE_SERIALIZER.byNameCodec().dispatch(Recipe::getSerializer, RecipeSerializer::codec);

    boolean matches(T input, Level level);
    ItemStack assemble(T input, HolderLookup.Provider registries);
    boolean canCraftInDimensions(int width, int height);
    ItemStack getResultItem(HolderLookup.Provider registries);
    default NonNullList<ItemStack> getRemainingItems(T input) {
        NonNullList<ItemStack> out = NonNullList.withSize(input.size(), ItemStack.EMPTY);
        for (int i = 0; i < out.size(); i++) out.set(i, input.getItem(i).getCraftingRemainingItem());
        return out;
    }
    default NonNullList<Ingredient> getIngredients() { return NonNullList.create(); }
    default boolean isSpecial() { return false; }
    default String getGroup() { return ""; }
    RecipeSerializer<?> getSerializer();
    RecipeType<?> getType();
}
