/*
 * Registers the mod's single recipe serializer, for the can of suspicious stew crafting recipe,
 * through a deferred register in the createrancher namespace. The serializer is a
 * SimpleCraftingRecipeSerializer, which rebuilds the recipe from its crafting category alone using
 * CanOfSuspiciousStewRecipe's constructor. register must be given the mod event bus so the entry
 * is created.
 */
package com.ixnenix.createrancher.index;

import com.ixnenix.createrancher.content.stew.CanOfSuspiciousStewRecipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Recipe serializers registered by the mod. */
public class RecipeRegistry {

    private static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "createrancher");

    public static final DeferredHolder<RecipeSerializer<?>, SimpleCraftingRecipeSerializer<CanOfSuspiciousStewRecipe>>
            CAN_OF_SUSPICIOUS_STEW =
            SERIALIZERS.register("can_of_suspicious_stew",
                    () -> new SimpleCraftingRecipeSerializer<>(CanOfSuspiciousStewRecipe::new));

    public static void register(IEventBus modBus) {
        SERIALIZERS.register(modBus);
    }
}
