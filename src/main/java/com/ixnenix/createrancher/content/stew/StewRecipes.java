/*
 * Adds Create recipes for suspicious stew to the server's recipe manager after each server data
 * load. onReload captures the manager, and onTags does the work on the tag update that follows,
 * because the small-flowers tag lookup needs the tags to be in place. onTags clears the captured
 * manager, so each load is handled once. add lets the Delightful Creators compat swap recipes
 * first, then calls generate, then replaces the manager's recipes with the loaded ones plus the
 * new ones. generate only reads the existing recipes and returns new holders, keeping a growing id
 * set so no generated id clashes with a loaded or an earlier generated one.
 */
package com.ixnenix.createrancher.content.stew;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnenix.createrancher.CreateRancher;
import com.ixnenix.createrancher.compat.DelightfulCreatorsCompat;
import com.ixnenix.createrancher.compat.VersionCompat;
import com.ixnenix.createrancher.index.FluidRegistry;
import com.ixnenix.createrancher.index.ItemRegistry;
import com.mojang.serialization.JsonOps;
import com.simibubi.create.content.fluids.transfer.EmptyingRecipe;
import com.simibubi.create.content.fluids.transfer.FillingRecipe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.SuspiciousEffectHolder;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Generates Create recipes for suspicious stew once server data has loaded: a mixing recipe for each flower, and
 * filling and emptying recipes for bowls and cans for each stew effect. Also adds emptying recipes for this mod's
 * bowl fillings that have none.
 */
@EventBusSubscriber (modid = "createrancher")
public final class StewRecipes {

    // Millibuckets of stew in one bowl or can. The mixing result, the filling fluid amount and the
    // emptying output all use it, so all three kinds of recipe move the same 250.
    private static final int SERVING = 250;
    // Id of the stew fluid, written into the generated JSON for mixing results and filling
    // ingredients.
    private static final String FLUID = "createrancher:suspicious_stew";

    // Recipe manager captured at reload and waiting for the next server data tag update. It is
    // null when there is nothing to process.
    @Nullable
    private static RecipeManager loading;

    private StewRecipes() {
    }

    // Flattens an id into a single path piece and drops the namespace only for minecraft. For
    // example, minecraft:oxeye_daisy gives oxeye_daisy, while foo:flowers/blue gives
    // foo_flowers_blue.
    public static String name (ResourceLocation id) {
        String path = id.getPath().replace ('/', '_');
        return id.getNamespace().equals ("minecraft") ? path : id.getNamespace() + "_" + path;
    }

    /**
     * Where the mixing recipe for a suspicious stew flower type goes.
     */
    public static ResourceLocation mixingId (Item flower) {
        // For minecraft:poppy the path is mixing/suspicious_stew_from_poppy.
        return CreateRancher.asResource ("mixing/suspicious_stew_from_" + name (BuiltInRegistries.ITEM.getKey (flower)));
    }

    @SubscribeEvent
    public static void onReload (AddReloadListenerEvent event) {
        // Only stores the manager; its recipes are built on the tag update that follows.
        loading = event.getServerResources().getRecipeManager();
    }

    @SubscribeEvent
    public static void onTags (TagsUpdatedEvent event) {
        // Client-side tag syncs, and updates with no captured manager, are ignored.
        if (event.getUpdateCause() != TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD || loading == null) {
            return;
        }
        RecipeManager recipes = loading;
        // Cleared before adding, so a later tag update without a new reload does nothing, even if
        // this one throws.
        loading = null;
        try {
            add (recipes, event.getRegistryAccess());
        } catch (RuntimeException e) {
            CreateRancher.LOGGER.error ("Couldn't add stew recipes", e);
        }
    }

    /**
     * A suspicious stew. The flower that gives it its effects, its effects, and the mixing recipe's ingredients of
     * mushrooms and the flower.
     */
    private record Stew (Item flower, SuspiciousStewEffects effects, List<Ingredient> ingredients) {
    }

    private static void add (RecipeManager recipes, HolderLookup.Provider registries) {
        // A copy of the manager's recipes, which the compat step and generate read from.
        List<RecipeHolder<?>> loaded = new ArrayList<> (recipes.getRecipes());
        // Let the Delightful Creators compat replace recipes first.
        List<RecipeHolder<?>> swapped = DelightfulCreatorsCompat.apply (loaded, registries);
        List<RecipeHolder<?>> added = generate (swapped, registries);
        // The identity check treats the compat step returning the same list as no change. With
        // nothing generated as well, the manager is left untouched.
        if (added.isEmpty() && swapped == loaded) {
            return;
        }
        // Loaded recipes come first and the generated ones after them.
        List<RecipeHolder<?>> all = new ArrayList<> (swapped);
        all.addAll (added);
        recipes.replaceRecipes (all);
        CreateRancher.LOGGER.info ("Added {} stew recipes", added.size());
    }

    /**
     * Builds every stew recipe from the recipes already loaded, and returns the new ones to add.
     */
    public static List<RecipeHolder<?>> generate (Collection<RecipeHolder<?>> existing, HolderLookup.Provider registries) {
        // Registry-aware JSON ops, so ingredients, effects and fluid stacks encode their registry
        // entries by id.
        RegistryOps<JsonElement> ops = RegistryOps.create (JsonOps.INSTANCE, registries);
        // Every id in use. parse adds each generated id, so later names and the numbered suffixes
        // from effectsId avoid it.
        Set<ResourceLocation> ids = new HashSet<>();
        existing.forEach (holder -> ids.add (holder.id()));
        List<RecipeHolder<?>> added = new ArrayList<>();

        // Suspicious stews from existing crafting recipes, one per flower.
        Map<Item, Stew> stews = new LinkedHashMap<>();
        // Crafting recipes are read before the flower tag. When both supply a flower, putIfAbsent
        // keeps the crafting recipe's ingredients and effects.
        for (RecipeHolder<?> holder : existing) {
            if (holder.value().getType() != RecipeType.CRAFTING) {
                continue;
            }
            Stew stew = fromCraftingRecipe (holder.value(), registries);
            if (stew != null) {
                stews.putIfAbsent (stew.flower(), stew);
            }
        }

        // Then every small flower with suspicious effects, mixed with a brown and a red mushroom.
        Ingredient brown = Ingredient.of (Items.BROWN_MUSHROOM);
        Ingredient red = Ingredient.of (Items.RED_MUSHROOM);
        // Reads the item tag, which is why this runs on the tag update rather than at reload. A
        // flower without suspicious effects is skipped.
        for (Holder<Item> holder : BuiltInRegistries.ITEM.getTagOrEmpty (ItemTags.SMALL_FLOWERS)) {
            SuspiciousEffectHolder effects = SuspiciousEffectHolder.tryGet (holder.value());
            if (effects != null) {
                stews.putIfAbsent (holder.value(), new Stew (holder.value(), effects.getSuspiciousEffects(),
                    List.of (brown, red, Ingredient.of (holder.value()))));
            }
        }

        // Every effect a stew can have, for fluid stacks, fillings and emptyings.
        Set<SuspiciousStewEffects> allEffects = new LinkedHashSet<> (SuspiciousStews.allEffects());
        for (Stew stew : stews.values()) {
            allEffects.add (stew.effects());
            ResourceLocation id = mixingId (stew.flower());
            // A recipe already at this id wins, and no mixing recipe is generated for that flower.
            if (! ids.contains (id)) {
                JsonObject json = new JsonObject();
                json.addProperty ("type", "create:mixing");
                JsonArray ingredients = new JsonArray();
                for (Ingredient ingredient : stew.ingredients()) {
                    // getOrThrow throws if encoding fails. onTags logs that, and the whole batch
                    // is dropped.
                    ingredients.add (Ingredient.CODEC_NONEMPTY.encodeStart (ops, ingredient).getOrThrow());
                }
                json.add ("ingredients", ingredients);
                JsonObject result = new JsonObject();
                result.addProperty ("id", FLUID);
                result.addProperty ("amount", SERVING);
                // The fluid result carries the effects as a component, so each flower's stew stays
                // distinct.
                result.add ("components", components (ops, stew.effects()));
                JsonArray results = new JsonArray();
                results.add (result);
                json.add ("results", results);
                parse (id, json, ops, added, ids);
            }
        }

        // Existing emptying recipes, and the effects that already have a bowl or can filling.
        List<EmptyingRecipe> emptying = new ArrayList<>();
        for (RecipeHolder<?> holder : existing) {
            if (holder.value() instanceof EmptyingRecipe recipe) {
                emptying.add (recipe);
            }
        }
        Set<SuspiciousStewEffects> inBowls = new HashSet<>();
        Set<SuspiciousStewEffects> inCans = new HashSet<>();
        // Collects effects already made by a loaded filling recipe, split by whether the result is
        // a bowl of stew or a can. Other results, and results without effects, are ignored.
        for (RecipeHolder<?> holder : existing) {
            if (holder.value() instanceof FillingRecipe filling) {
                ItemStack made = filling.getResultItem (registries);
                SuspiciousStewEffects effects = made.get (DataComponents.SUSPICIOUS_STEW_EFFECTS);
                if (effects == null) {
                    continue;
                }
                if (made.is (Items.SUSPICIOUS_STEW)) {
                    inBowls.add (effects);
                } else if (made.is (ItemRegistry.CAN_OF_SUSPICIOUS_STEW.get())) {
                    inCans.add (effects);
                }
            }
        }

        // Per effect: fillings for a bowl and a can, and emptyings for each, where none exist yet.
        for (SuspiciousStewEffects effects : allEffects) {
            // An effect list with no entries gets no recipes.
            if (effects.effects().isEmpty()) {
                continue;
            }
            if (! inBowls.contains (effects)) {
                // Ids look like filling/suspicious_stew_ followed by the effect names, with a
                // number added if the id is taken.
                parse (fillingId ("suspicious_stew_", effects, ids),
                    filling (ops, "minecraft:bowl", "minecraft:suspicious_stew", effects), ops, added, ids);
            }
            if (! inCans.contains (effects)) {
                parse (fillingId ("can_of_suspicious_stew_", effects, ids),
                    filling (ops, "createrancher:empty_can", "createrancher:can_of_suspicious_stew", effects), ops, added, ids);
            }
            // Empty a can of this stew, unless something already pours it out.
            FluidStack stew = new FluidStack (FluidRegistry.SUSPICIOUS_STEW.get().getSource(), SERVING);
            stew.set (DataComponents.SUSPICIOUS_STEW_EFFECTS, effects);
            // The test stack carries the effects, so only emptying recipes whose ingredient
            // accepts this exact stew count.
            if (! poursOut (emptying, withEffects (ItemRegistry.CAN_OF_SUSPICIOUS_STEW.asStack(), effects))) {
                // The ingredient matches the can by item and by effect components, and the recipe
                // leaves an empty can.
                parse (effectsId ("emptying/can_of_suspicious_stew_", effects, ids),
                    emptying (ops, withComponents (ops, "createrancher:can_of_suspicious_stew", effects), "createrancher:empty_can", stew),
                    ops, added, ids);
            }
            // And a bowl of stew, which empties leaving a bowl.
            if (! poursOut (emptying, withEffects (new ItemStack (Items.SUSPICIOUS_STEW), effects))) {
                parse (effectsId ("emptying/suspicious_stew_", effects, ids),
                    emptying (ops, withComponents (ops, "minecraft:suspicious_stew", effects), "minecraft:bowl", stew),
                    ops, added, ids);
            }
        }

        // And this mod's fillings of a bowl, to empty the result back into a bowl.
        for (RecipeHolder<?> holder : existing) {
            // Only this mod's own recipes are considered.
            if (! holder.id().getNamespace().equals ("createrancher")) {
                continue;
            }
            // Needs a filling recipe whose first ingredient accepts a plain bowl.
            if (! (holder.value() instanceof FillingRecipe filling)
                || filling.getIngredients().isEmpty()
                || ! filling.getIngredients().get (0).test (new ItemStack (Items.BOWL))) {
                continue;
            }
            ItemStack made = filling.getResultItem (registries);
            // Skip stews, fillings without a fluid, results that already pour out, and ids already
            // taken, such as a second filling of the same item.
            List<FluidStack> fluids = VersionCompat.requiredFluids (filling);
            ResourceLocation item = BuiltInRegistries.ITEM.getKey (made.getItem());
            ResourceLocation id = CreateRancher.asResource ("emptying/" + name (item));
            // The emptying id comes from the result item alone, so each item gets an emptying
            // recipe from its first qualifying filling only.
            if (! made.isEmpty() && ! made.has (DataComponents.SUSPICIOUS_STEW_EFFECTS) && ! fluids.isEmpty()
                && ! poursOut (emptying, made) && ! ids.contains (id)) {
                JsonObject ingredient = new JsonObject();
                ingredient.addProperty ("item", item.toString());
                parse (id, emptying (ops, ingredient, "minecraft:bowl", fluids.get (0)), ops, added, ids);
            }
        }

        return added;
    }

    // True when any ingredient of any loaded emptying recipe accepts the stack. With no emptying
    // recipes it returns false.
    private static boolean poursOut (List<EmptyingRecipe> emptying, ItemStack stack) {
        for (EmptyingRecipe recipe : emptying) {
            for (Ingredient ingredient : recipe.getIngredients()) {
                if (ingredient.test (stack)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Sets the component on the given stack itself and returns that stack.
    private static ItemStack withEffects (ItemStack stack, SuspiciousStewEffects effects) {
        stack.set (DataComponents.SUSPICIOUS_STEW_EFFECTS, effects);
        return stack;
    }

    // Builds a NeoForge components ingredient: the item id plus the effects component it must
    // carry.
    private static JsonObject withComponents (RegistryOps<JsonElement> ops, String item, SuspiciousStewEffects effects) {
        JsonObject ingredient = new JsonObject();
        ingredient.addProperty ("type", "neoforge:components");
        ingredient.addProperty ("items", item);
        ingredient.add ("components", components (ops, effects));
        return ingredient;
    }

    /**
     * The stew a suspicious stew crafting recipe makes: its first ingredient that isn't a bowl or a mushroom as the
     * flower, and its ingredients besides the bowl. Null if the recipe isn't one.
     */
    @Nullable
    private static Stew fromCraftingRecipe (Recipe<?> recipe, HolderLookup.Provider registries) {
        // Some recipes can fail to give a result; such a recipe is treated as not being a stew.
        ItemStack made;
        try {
            made = recipe.getResultItem (registries);
        } catch (RuntimeException e) {
            return null;
        }
        SuspiciousStewEffects effects = made.get (DataComponents.SUSPICIOUS_STEW_EFFECTS);
        // Only a suspicious stew result with at least one effect counts.
        if (! made.is (Items.SUSPICIOUS_STEW) || effects == null || effects.effects().isEmpty()) {
            return null;
        }
        List<Ingredient> others = new ArrayList<>();
        boolean bowl = false;
        Item flower = null;
        // Empty ingredient slots are skipped. The first ingredient that accepts a bowl is taken as
        // the bowl and left out of the mixing ingredients; every other ingredient is kept. The
        // flower is the first item of the first kept ingredient that accepts neither mushroom. For
        // bowl, brown mushroom, red mushroom and poppy, this gives poppy as the flower and the
        // three non-bowl ingredients.
        for (Ingredient ingredient : recipe.getIngredients()) {
            if (ingredient.isEmpty()) {
                continue;
            }
            if (! bowl && ingredient.test (new ItemStack (Items.BOWL))) {
                bowl = true;
                continue;
            }
            others.add (ingredient);
            ItemStack[] items = ingredient.getItems();
            if (flower == null && items.length > 0 && ! ingredient.test (new ItemStack (Items.BROWN_MUSHROOM))
                && ! ingredient.test (new ItemStack (Items.RED_MUSHROOM))) {
                flower = items[0].getItem();
            }
        }
        // Null when there is no bowl or no flower.
        return bowl && flower != null && ! others.isEmpty() ? new Stew (flower, effects, others) : null;
    }

    // A components object holding only the suspicious stew effects entry, encoded through the
    // registry ops.
    private static JsonObject components (RegistryOps<JsonElement> ops, SuspiciousStewEffects effects) {
        JsonObject components = new JsonObject();
        components.add ("minecraft:suspicious_stew_effects",
            SuspiciousStewEffects.CODEC.encodeStart (ops, effects).getOrThrow());
        return components;
    }

    // Builds create:emptying JSON with one ingredient. The results list the empty container first,
    // then the encoded fluid.
    private static JsonObject emptying (RegistryOps<JsonElement> ops, JsonObject ingredient, String container, FluidStack fluid) {
        JsonObject json = new JsonObject();
        json.addProperty ("type", "create:emptying");
        JsonArray ingredients = new JsonArray();
        ingredients.add (ingredient);
        json.add ("ingredients", ingredients);
        JsonObject empty = new JsonObject();
        empty.addProperty ("id", container);
        JsonArray results = new JsonArray();
        results.add (empty);
        results.add (FluidStack.CODEC.encodeStart (ops, fluid).getOrThrow());
        json.add ("results", results);
        return json;
    }

    // Builds create:filling JSON. The ingredients are the container item and 250 of stew fluid
    // with the effects; the result is the made item with the same effects.
    private static JsonObject filling (RegistryOps<JsonElement> ops, String container, String made, SuspiciousStewEffects effects) {
        JsonObject json = new JsonObject();
        json.addProperty ("type", "create:filling");
        JsonArray ingredients = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty ("item", container);
        ingredients.add (item);
        JsonObject fluid = new JsonObject();
        fluid.addProperty ("type", "fluid_stack");
        fluid.addProperty ("fluid", FLUID);
        fluid.addProperty ("amount", SERVING);
        fluid.add ("components", components (ops, effects));
        ingredients.add (fluid);
        json.add ("ingredients", ingredients);
        JsonObject result = new JsonObject();
        result.addProperty ("id", made);
        result.add ("components", components (ops, effects));
        JsonArray results = new JsonArray();
        results.add (result);
        json.add ("results", results);
        return json;
    }

    private static ResourceLocation fillingId (String prefix, SuspiciousStewEffects effects, Set<ResourceLocation> ids) {
        return effectsId ("filling/" + prefix, effects, ids);
    }

    // Joins the effect names with _and_, using the word effect for any effect without a registry
    // key. It then adds _2, _3 and so on until the id is free. For night vision with
    // emptying/suspicious_stew_, this gives emptying/suspicious_stew_night_vision, or
    // emptying/suspicious_stew_night_vision_2 if that is taken.
    private static ResourceLocation effectsId (String prefix, SuspiciousStewEffects effects, Set<ResourceLocation> ids) {
        List<String> parts = new ArrayList<>();
        for (SuspiciousStewEffects.Entry entry : effects.effects()) {
            parts.add (entry.effect().unwrapKey().map (key -> name (key.location())).orElse ("effect"));
        }
        String base = prefix + String.join ("_and_", parts);
        ResourceLocation id = CreateRancher.asResource (base);
        for (int i = 2; ids.contains (id); i++) {
            id = CreateRancher.asResource (base + "_" + i);
        }
        return id;
    }

    private static void parse (ResourceLocation id, JsonObject json, RegistryOps<JsonElement> ops,
                               List<RecipeHolder<?>> added, Set<ResourceLocation> ids) {
        // Decodes through the general recipe codec, so the type field picks Create's serializer.
        // Errors are logged as warnings, and the holder and id are recorded only when a recipe
        // comes back.
        Recipe.CODEC.parse (ops, json)
            .resultOrPartial (error -> CreateRancher.LOGGER.warn ("Couldn't make stew recipe {}: {}", id, error))
            .ifPresent (recipe -> {
                added.add (new RecipeHolder<> (id, recipe));
                ids.add (id);
            });
    }

}
