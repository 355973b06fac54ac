/*
 * Registers this mod's content with JEI. It adds per-effect subtypes for the can of suspicious
 * stew, the grill categories with their catalysts and recipes, and a liquid blaze burner fuel
 * category. It also adds display-only crafting recipes for the stew can, one per small flower that
 * has suspicious effects. The grill categories are built once in registerCategories and reused by
 * the catalyst and recipe steps, so those steps rely on JEI calling registerCategories first.
 * Fuels are first added in registerRecipes and recorded in shownFuels. Later calls to
 * fuelsReceived add only fuels not yet recorded, through the live runtime.
 */
package com.ixnenix.createrancher.compat.jei;

import com.ixnenix.createrancher.CreateRancher;
import com.ixnenix.createrancher.content.burner.LiquidBlazeBurnerFuels;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.ItemRegistry;
import com.simibubi.create.compat.jei.category.CreateRecipeCategory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.ingredients.subtypes.ISubtypeInterpreter;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.ISubtypeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.block.SuspiciousEffectHolder;

@JeiPlugin
public class CreateRancherJeiPlugin implements IModPlugin {
    /**
     * Filled in registerCategories and read again by registerRecipeCatalysts and registerRecipes,
     * so catalysts and recipes go to the same category instances that JEI registered.
     */
    private final List<CreateRecipeCategory<?>> grillCategories = new ArrayList<>();

    /**
     * Set only while JEI's runtime is live; fuelsReceived returns early while this is null.
     */
    @Nullable
    private static IJeiRuntime runtime;
    // Fuels already added to JEI, so later syncs only add the new ones
    private static final Set<LiquidBlazeBurnerFuels.Fuel> shownFuels = new HashSet<>();

    @Override
    public ResourceLocation getPluginUid() {
        return CreateRancher.asResource("jei");
    }

    @Override
    public void registerItemSubtypes(ISubtypeRegistration registration) {
        // Stacks are told apart by their stew effects, so cans made from different flowers get
        // separate JEI entries.
        registration.registerSubtypeInterpreter(ItemRegistry.CAN_OF_SUSPICIOUS_STEW.get(), new ByEffects());
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        // Cleared first so a repeated registration pass does not keep categories from an earlier
        // pass and register them twice.
        grillCategories.clear();
        grillCategories.addAll(GrillCategories.create());
        registration.addRecipeCategories(grillCategories.toArray(IRecipeCategory[]::new));
        registration.addRecipeCategories(new LiquidBlazeBurnerFuelCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
        runtime = jeiRuntime;
        // Picks up any fuels that became available after registerRecipes ran but before the
        // runtime existed.
        fuelsReceived();
    }

    @Override
    public void onRuntimeUnavailable() {
        runtime = null;
    }

    /**
     * Diffs LiquidBlazeBurnerFuels.available() against shownFuels and adds only the difference.
     * For example, if two fuels are shown and available() now returns those two plus one more,
     * only the third is added, and a repeat call adds nothing.
     */
    public static void fuelsReceived() {
        if (runtime == null)
            return;
        List<LiquidBlazeBurnerFuels.Fuel> missing = LiquidBlazeBurnerFuels.available()
                .stream().filter(f -> !shownFuels.contains(f)).toList();
        if (missing.isEmpty())
            return;
        // Recorded before adding, so later calls skip these fuels.
        shownFuels.addAll(missing);
        runtime.getRecipeManager().addRecipes(LiquidBlazeBurnerFuelCategory.TYPE, missing);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        grillCategories.forEach(c -> c.registerCatalysts(registration));
        registration.addRecipeCatalyst(BlockRegistry.LIQUID_BLAZE_BURNER.asStack(), LiquidBlazeBurnerFuelCategory.TYPE);
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        grillCategories.forEach(c -> c.registerRecipes(registration));

        // Reset to exactly this pass's fuels, so fuelsReceived diffs against what this
        // registration actually added.
        shownFuels.clear();
        shownFuels.addAll(LiquidBlazeBurnerFuels.available());
        registration.addRecipes(LiquidBlazeBurnerFuelCategory.TYPE, LiquidBlazeBurnerFuels.available());

        List<RecipeHolder<CraftingRecipe>> recipes = new ArrayList<>();
        Ingredient emptyCan = Ingredient.of(ItemRegistry.EMPTY_CAN.get());
        Ingredient brownMushroom = Ingredient.of(Items.BROWN_MUSHROOM);
        Ingredient redMushroom = Ingredient.of(Items.RED_MUSHROOM);

        // Flowers for which tryGet returns null have no suspicious effects and get no recipe. Each
        // built result carries its flower's effects, which ByEffects keeps apart in JEI.
        for (Holder<Item> flower : BuiltInRegistries.ITEM.getTagOrEmpty(ItemTags.SMALL_FLOWERS)) {
            SuspiciousEffectHolder effectHolder = SuspiciousEffectHolder.tryGet(flower.value());
            if (effectHolder == null)
                continue;
            ItemStack result = ItemRegistry.CAN_OF_SUSPICIOUS_STEW.asStack();
            result.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, effectHolder.getSuspiciousEffects());

            // NonNullList.of takes the default element first. The four ingredients that follow are
            // the empty can, both mushrooms and the flower.
            NonNullList<Ingredient> ingredients = NonNullList.of(Ingredient.EMPTY, emptyCan, brownMushroom, redMushroom, Ingredient.of(flower.value()));
            // The recipe id is built from the flower's registry path. For example, minecraft:poppy
            // yields jei/can_of_suspicious_stew/poppy in the mod's namespace.
            ResourceLocation recipeId = CreateRancher.asResource("jei/can_of_suspicious_stew/" + BuiltInRegistries.ITEM.getKey(flower.value()).getPath());
            recipes.add(new RecipeHolder<>(recipeId, new ShapelessRecipe("can_of_suspicious_stew", CraftingBookCategory.MISC, result, ingredients)));
        }
        registration.addRecipes(RecipeTypes.CRAFTING, recipes);
    }

    private static class ByEffects implements ISubtypeInterpreter<ItemStack> {
        @Override
        public Object getSubtypeData(ItemStack stack, UidContext context) {
            // Stacks without the component fall back to SuspiciousStewEffects.EMPTY, so all
            // effect-less cans share one subtype.
            return stack.getOrDefault(DataComponents.SUSPICIOUS_STEW_EFFECTS, SuspiciousStewEffects.EMPTY);
        }

        @Override
        public String getLegacyStringSubtypeInfo(ItemStack stack, UidContext context) {
            // The legacy string is the text form of the same data that getSubtypeData returns.
            return String.valueOf(getSubtypeData(stack, context));
        }
    }
}
