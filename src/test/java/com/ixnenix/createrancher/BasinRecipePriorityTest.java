/*
 * Test that a basin-operating block entity lists matching mixing recipes with the fuller ones
 * first. It parses four mixing recipes in the t5 namespace from JSON and adds them to the running
 * server's recipe manager. An anonymous block entity admits only t5 recipes and treats every one
 * as basin-matching. The test then checks the returned order and restores the manager's original
 * recipes afterwards.
 */
package com.ixnenix.createrancher;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.simibubi.create.*;
import com.simibubi.create.content.processing.basin.BasinOperatingBlockEntity;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.*;
import net.minecraft.world.item.crafting.*;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class BasinRecipePriorityTest {
    /**
     * One game instance is started for the whole class and shared by its tests.
     */
    static final Launcher game = Launcher.start();

    static RecipeHolder<?> mixing(String id, String... ingredients) {
        // Every recipe yields coal, so the recipes differ only in their ingredients.
        String json = "{\"type\":\"create:mixing\",\"ingredients\":[" + String.join(",", ingredients) + "],\"results\":[{\"id\":\"minecraft:coal\"}]}";
        // Parsing through RegistryOps with the game's registry access lets the item and fluid ids
        // resolve.
        return new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("t5", id),
                Recipe.CODEC.parse(RegistryOps.create(JsonOps.INSTANCE, game.registryAccess), JsonParser.parseString(json)).getOrThrow());
    }

    @Test
    void mixerTriesFullerRecipesFirst() {
        var manager = game.server.getRecipeManager();
        var saved = new ArrayList<>(manager.getRecipes());
        String item = "{\"item\":\"minecraft:coal\"}", fluid = "{\"type\":\"fluid_stack\",\"fluid\":\"minecraft:water\",\"amount\":100}";
        var one = mixing("one", item);
        var fluidOnly = mixing("fluid", fluid);
        var two = mixing("two", item, item);
        var twoAndFluid = mixing("two_fluid", item, item, fluid);
        var mixer = new BasinOperatingBlockEntity(AllBlockEntityTypes.SPOUT.get(), new BlockPos(4092, 70, 20), AllBlocks.SPOUT.getDefaultState()) {
            // Only t5 recipes pass, so recipes already in the manager cannot enter the list.
            protected boolean matchStaticFilters(RecipeHolder<? extends Recipe<?>> r) { return r.id().getNamespace().equals("t5"); }
            // Every recipe counts as matching the basin, so only the ordering is tested.
            protected boolean matchBasinRecipe(Recipe<?> r) { return true; }
            List<Recipe<?>> matching() { return getMatchingRecipes(); }
        };
        mixer.setLevel(game.level);
        try {
            List.of(one, fluidOnly, two, twoAndFluid).forEach(manager::addRecipe);
            // Expected order: two_fluid (3 ingredients), two (2), one (1 item), then fluid (1
            // fluid). So at equal count, the item recipe comes before the fluid one.
            assertEquals(List.of(twoAndFluid.value(), two.value(), one.value(), fluidOnly.value()), mixer.matching());
        } finally {
            // Runs even when the assertion fails, so later tests see the manager's original
            // recipes.
            manager.replaceRecipes(saved);
        }
    }
}
