package com.ixnenix.createrancher.compat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ixnenix.createrancher.CreateRancher;
import com.mojang.serialization.JsonOps;
import com.simibubi.create.content.fluids.transfer.FillingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Makes nice with Delightful Creators.
 *
 * <p>
 * It too adds fluids for mushroom stew, rabbit stew and beetroot soup. Their recipes are swapped
 * over to our fluids, and whatever we'd end up with twice is dropped.
 */
public final class DelightfulCreatorsCompat {

    private static final String MOD = "delightfulcreators";

    /** Their stews that our mod also adds. */
    private static final List<String> SHARED = List.of(
            "mushroom_stew",
            "rabbit_stew",
            "beetroot_soup");

    private DelightfulCreatorsCompat() {
    }

    /**
     * Swaps Delightful Creators' fluids over to ours, only if both are present.
     */
    public static List<RecipeHolder<?>> apply(List<RecipeHolder<?>> recipes, HolderLookup.Provider regs) {
        // A LinkedHashMap, so the swaps are applied to each recipe in the order of SHARED.
        Map<Fluid, Fluid> swaps = new LinkedHashMap<>();

        for (String id : SHARED) {
            ResourceLocation theirs = ResourceLocation.fromNamespaceAndPath(MOD, id);
            ResourceLocation ours = CreateRancher.asResource(id);

            // A stew is swapped only when both mods have registered that fluid. Otherwise its
            // recipes are left alone.
            if (!BuiltInRegistries.FLUID.containsKey(theirs) || !BuiltInRegistries.FLUID.containsKey(ours)) {
                continue;
            }

            swaps.put(BuiltInRegistries.FLUID.get(theirs), BuiltInRegistries.FLUID.get(ours));
        }

        return swap(recipes, regs, swaps);
    }

    /**
     * Replaces the given fluids with others across all the recipes that use them.
     *
     * <p>
     * When the recipe we just swapped in turns out to be one we already have, the one that came
     * from another mod is the one that goes.
     */
    public static List<RecipeHolder<?>> swap(List<RecipeHolder<?>> recipes, HolderLookup.Provider regs,
                                             Map<Fluid, Fluid> swaps) {
        // With nothing to swap, the same list instance is returned, not a copy.
        if (swaps.isEmpty()) {
            return recipes;
        }

        RegistryOps<JsonElement> ops = RegistryOps.create(JsonOps.INSTANCE, regs);

        // Our own fluids, and our recipes' keys, so that we know what we already have.
        Set<Fluid> ours = new HashSet<>();
        Set<String> known = new HashSet<>();
        // Only createrancher processing recipes decide which fluids and recipes count as already
        // present.
        for (RecipeHolder<?> holder : recipes) {
            if (!holder.id().getNamespace().equals("createrancher")
                    || !(holder.value() instanceof ProcessingRecipe<?, ?> recipe)) {
                continue;
            }

            for (FluidStack fluid : recipe.getFluidResults()) {
                ours.add(fluid.getFluid());
            }

            String key = matchKey(ops, recipe);
            if (key != null) {
                known.add(key);
            }
        }

        // Amounts per bowl may differ between the two mods, so they are matched
        // from the filling recipes in the bowl.
        Map<Fluid, Double> scale = new HashMap<>();
        for (Map.Entry<Fluid, Fluid> swap : swaps.entrySet()) {
            // Each ratio is worked out once per pair, before any recipe is rewritten.
            scale.put(swap.getKey(), scale(recipes, regs, swap.getKey(), swap.getValue()));
        }

        List<RecipeHolder<?>> result = new ArrayList<>(recipes.size());
        int removed = 0;
        int swapped = 0;

        for (RecipeHolder<?> holder : recipes) {
            // Recipes that use none of the swapped fluids pass through unchanged and keep their
            // position.
            if (!(holder.value() instanceof ProcessingRecipe<?, ?> recipe) || !uses(recipe, swaps.keySet())) {
                result.add(holder);
                continue;
            }

            // It makes their fluid, and we already have recipes making ours.
            if (recipe.getFluidResults().stream()
                    .anyMatch(fluid -> swaps.containsKey(fluid.getFluid()) && ours.contains(swaps.get(fluid.getFluid())))) {
                removed++;
                continue;
            }

            JsonElement json = encode(ops, recipe);
            if (json == null) {
                // It couldn't be encoded, so it goes through unchanged.
                result.add(holder);
                continue;
            }

            // All pairs are applied in turn to the same JSON, so one recipe can have several
            // fluids swapped.
            for (Map.Entry<Fluid, Fluid> entry : swaps.entrySet()) {
                json = replace(json,
                        BuiltInRegistries.FLUID.getKey(entry.getKey()).toString(),
                        BuiltInRegistries.FLUID.getKey(entry.getValue()).toString(),
                        scale.get(entry.getKey()));
            }

            // If the rewritten JSON doesn't parse, a warning is logged and the original recipe is
            // kept.
            Recipe<?> converted = Recipe.CODEC.parse(ops, json)
                    .resultOrPartial(message -> CreateRancher.LOGGER.warn("Couldn't swap the stew in {}: {}", holder.id(), message))
                    .orElse(null);
            if (converted == null) {
                result.add(holder);
                continue;
            }

            String key = matchKey(ops, converted);
            // Duplicates are found by matchKey rather than by id, so a converted recipe that does
            // exactly what one of ours does is dropped.
            if (key != null && known.contains(key)) {
                removed++;
                continue;
            }

            // The converted recipe keeps the original id.
            result.add(new RecipeHolder<>(holder.id(), converted));
            swapped++;
        }

        if (removed + swapped > 0) {
            CreateRancher.LOGGER.info("Moved {} recipes over to Create Rancher's stews and removed {} it already has",
                    swapped, removed);
        }

        return result;
    }

    /**
     * Whether any of the fluids is in the results or the requirements.
     */
    private static boolean uses(ProcessingRecipe<?, ?> recipe, Set<Fluid> fluids) {
        for (FluidStack fluid : recipe.getFluidResults()) {
            if (fluids.contains(fluid.getFluid())) {
                return true;
            }
        }

        for (List<FluidStack> ingredient : VersionCompat.fluidIngredients(recipe)) {
            for (FluidStack fluid : ingredient) {
                if (fluids.contains(fluid.getFluid())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * By how much to scale a fluid amount, that is, the ratio of our amount to fill a bowl to theirs.
     */
    private static double scale(List<RecipeHolder<?>> recipes, HolderLookup.Provider regs, Fluid from, Fluid to) {
        Map<Item, Integer> theirs = new HashMap<>();
        Map<Item, Integer> ours = new HashMap<>();

        for (RecipeHolder<?> holder : recipes) {
            // Only filling recipes whose first ingredient accepts an empty bowl are compared.
            if (!(holder.value() instanceof FillingRecipe filling)
                    || filling.getIngredients().isEmpty()
                    || !filling.getIngredients().get(0).test(new ItemStack(Items.BOWL))) {
                continue;
            }

            List<FluidStack> fluids = VersionCompat.requiredFluids(filling);
            if (fluids.isEmpty()) {
                continue;
            }

            Item item = filling.getResultItem(regs).getItem();
            FluidStack fluid = fluids.get(0);

            if (fluid.getFluid() == from) {
                // A later filling recipe with the same result overwrites the amount stored here.
                theirs.put(item, fluid.getAmount());
            } else if (fluid.getFluid() == to) {
                ours.put(item, fluid.getAmount());
            }
        }

        // The same result on both sides tells us the ratio, the first one found does.
        for (Map.Entry<Item, Integer> entry : theirs.entrySet()) {
            // Example: if ours fills a bowl with 250 and theirs with 500, the scale is 0.5.
            // HashMap order decides which result is used when several match.
            if (ours.containsKey(entry.getKey()) && entry.getValue() > 0) {
                return (double) ours.get(entry.getKey()) / entry.getValue();
            }
        }

        // The scale is 1.0 when no result is filled by both fluids or their amount is zero.
        return 1.0d;
    }

    @Nullable
    private static JsonElement encode(RegistryOps<JsonElement> ops, Recipe<?> recipe) {
        return Recipe.CODEC.encodeStart(ops, recipe).result().orElse(null);
    }

    /**
     * A recursive search for the given string, replacing it and scaling the amount next to it.
     */
    private static JsonElement replace(JsonElement element, String from, String to, double scale) {
        if (element instanceof JsonArray array) {
            JsonArray result = new JsonArray();
            for (JsonElement child : array) {
                // Array elements that equal the id are replaced directly. The enclosing object
                // then scales the amount.
                result.add(isString(child, from) ? new JsonPrimitive(to) : replace(child, from, to, scale));
            }
            return result;
        }

        if (element instanceof JsonObject object) {
            JsonObject result = new JsonObject();
            boolean matched = false;

            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                if (isString(value, from)) {
                    result.addProperty(entry.getKey(), to);
                    matched = true;
                } else {
                    JsonElement child = replace(value, from, to, scale);
                    result.add(entry.getKey(), child);
                    // This checks the array before its contents are replaced, where the id can
                    // still be found.
                    if (value instanceof JsonArray choices && choices.contains(new JsonPrimitive(from))) {
                        matched = true; // It's one of the possible fluids, so the amount has to follow.
                    }
                }
            }

            // Scale the amount of an object that named the fluid, keeping at least 1.
            if (matched && result.get("amount") instanceof JsonPrimitive amount && amount.isNumber()) {
                // Example: 250 at a scale of 0.5 becomes 125, and 1 at 0.25 rounds to 0 but stays
                // 1. getAsInt drops any fraction before scaling.
                result.addProperty("amount", Math.max(1, (int) Math.round(amount.getAsInt() * scale)));
            }

            return result;
        }

        // Other primitives are returned as they are. Only a string that equals from exactly is
        // replaced.
        return element;
    }

    private static boolean isString(JsonElement element, String value) {
        return element instanceof JsonPrimitive primitive && primitive.isString() && primitive.getAsString().equals(value);
    }

    /**
     * A key made of the type, item and fluid ingredients and results, equal for recipes that do the same thing.
     */
    @Nullable
    private static String matchKey(RegistryOps<JsonElement> ops, Recipe<?> recipe) {
        // A null key means the recipe is never treated as a duplicate.
        if (!(recipe instanceof ProcessingRecipe<?, ?> processing) || !(encode(ops, recipe) instanceof JsonObject json)) {
            return null;
        }

        List<String> items = new ArrayList<>();
        for (Ingredient ingredient : processing.getIngredients()) {
            // An ingredient that can't be encoded is written as "?".
            items.add(Ingredient.CODEC.encodeStart(ops, ingredient).result().map(JsonElement::toString).orElse("?"));
        }
        // Sorting makes the key the same whatever order the ingredients are listed in.
        items.sort(null);

        List<String> fluids = new ArrayList<>();
        for (List<FluidStack> ingredient : VersionCompat.fluidIngredients(processing)) {
            List<String> choices = new ArrayList<>();
            for (FluidStack fluid : ingredient) {
                // Each choice reads as the fluid id, "x", the amount, then the component patch.
                choices.add(BuiltInRegistries.FLUID.getKey(fluid.getFluid()) + "x" + fluid.getAmount() + fluid.getComponentsPatch());
            }
            choices.sort(null);
            fluids.add(choices.toString());
        }
        fluids.sort(null);

        // Results are compared as their encoded JSON, so their order does matter.
        return json.get("type") + "|" + items + "|" + fluids + "|" + json.get("results");
    }

}
