// Stand-in for Minecraft's RecipeType: a kind of recipe, registered into BuiltInRegistries.RECIPE_TYPE.
package net.minecraft.world.item.crafting;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
    /**
     * Stonecutting and smithing types are not registered here, unlike Minecraft, which registers
     * them alongside these five.
     */
    RecipeType<CraftingRecipe> CRAFTING = register("crafting");
    RecipeType<SmeltingRecipe> SMELTING = register("smelting");
    RecipeType<BlastingRecipe> BLASTING = register("blasting");
    RecipeType<SmokingRecipe> SMOKING = register("smoking");
    RecipeType<CampfireCookingRecipe> CAMPFIRE_COOKING = register("campfire_cooking");

    static <T extends Recipe<?>> RecipeType<T> register(String name) {
        return Registry.register(BuiltInRegistries.RECIPE_TYPE, ResourceLocation.withDefaultNamespace(name), simple(ResourceLocation.withDefaultNamespace(name)));
    }
    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
        String s = id.toString();
        return new RecipeType<>() { @Override public String toString() { return s; } };
    }
}
