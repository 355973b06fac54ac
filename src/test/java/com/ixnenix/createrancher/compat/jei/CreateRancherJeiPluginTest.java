package com.ixnenix.createrancher.compat.jei;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.CreateRancher;
import com.ixnenix.createrancher.content.burner.*;
import com.ixnenix.createrancher.index.*;
import com.simibubi.create.compat.jei.category.*;
import com.simibubi.create.content.kinetics.fan.processing.HauntingRecipe;
import com.simibubi.create.content.processing.recipe.*;
import java.util.*;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.library.JeiStandIn;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.crafting.*;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import standin.Launcher;

/**
 * Checks the JEI integration through JeiStandIn: the four grill categories, which vanilla cooking
 * recipes each one takes, slot layouts, the liquid blaze burner fuel cards as they follow fuel
 * packets from the server, and the suspicious stew can recipes and conversion. Test recipes get
 * ids under "t6/" so mine can separate them from real ones. The Launcher is started once for the
 * class, so tests that add recipes or fuels put back the earlier lists in finally.
 */
class CreateRancherJeiPluginTest {
    static final Launcher game = Launcher.start();

    @SuppressWarnings("unchecked")
    static <T> RecipeType<T> type(String path) {
        // Finds the registered category whose uid is the mod path and throws if there is none; the
        // cast to the caller's type is unchecked.
        return (RecipeType<T>) game.jei.categories.keySet().stream().filter(t -> t.getUid().equals(CreateRancher.asResource(path))).findFirst().orElseThrow();
    }

    static RecipeHolder<Recipe<?>> holder(String path, Recipe<?> r) { return new RecipeHolder<>(CreateRancher.asResource("t6/" + path), r); }

    static Ingredient of(Item i) { return Ingredient.of(i); }

    static List<String> mine(JeiStandIn jei, String type) {
        // Keeps JEI's order and drops every recipe not created by these tests.
        return jei.getRecipes(type(type)).stream().map(r -> ((RecipeHolder<?>) r).id().getPath()).filter(id -> id.startsWith("t6/")).toList();
    }

    @Test
    void grillCardShowsInputAndResult() {
        for (String p : List.of("grill_smoking", "grill_haunting", "grill_washing", "grill_blasting")) {
            // Each grill category has the item grate as its only catalyst.
            assertEquals(List.of(ItemRegistry.ITEM_GRATE.asStack().getItem()), game.jei.catalysts.get(type(p)).stream().map(ItemStack::getItem).toList());
            // The title comes from the path: "grill_smoking" gives "S" + "moking", which is "Grill
            // Smoking".
            assertEquals("Grill " + p.substring(6, 7).toUpperCase() + p.substring(7), game.jei.categories.get(type(p)).getTitle().getString());
        }
        var smoke = holder("smoke", new SmokingRecipe("", CookingBookCategory.FOOD, of(Items.BEEF), new ItemStack(Items.COOKED_BEEF), 0, 100));
        JeiStandIn.Layout layout = game.jei.layout(type("grill_smoking"), smoke);
        assertEquals(2, layout.slots.size());
        JeiStandIn.Slot in = layout.slots.get(0), out = layout.slots.get(1);
        // The input slot sits at (44, 5) and the output slot at (118, 48).
        assertEquals(List.of(RecipeIngredientRole.INPUT, 44, 5, Items.BEEF), List.of(in.role, in.x, in.y, in.itemStacks().get(0).getItem()));
        assertEquals(List.of(RecipeIngredientRole.OUTPUT, 118, 48, Items.COOKED_BEEF), List.of(out.role, out.x, out.y, out.itemStacks().get(0).getItem()));
    }

    @Test
    void grillCategoriesPickAndLayOutTheirRecipes() {
        RecipeManager rm = game.server.getRecipeManager();
        // A snapshot of the recipes, so the added test recipes can be removed again.
        List<RecipeHolder<?>> before = new ArrayList<>(rm.getRecipes());
        var ore = holder("ore_b", new BlastingRecipe("", CookingBookCategory.MISC, of(Items.RAW_IRON), new ItemStack(Items.IRON_INGOT), 0, 100));
        var sand = holder("sand", new SmeltingRecipe("", CookingBookCategory.MISC, of(Items.POTATO), new ItemStack(Items.COAL), 0, 200));
        for (var h : List.of(ore, sand,
                holder("ore_s", new SmeltingRecipe("", CookingBookCategory.MISC, of(Items.RAW_IRON), new ItemStack(Items.IRON_INGOT), 0, 200)),
                holder("beef_s", new SmeltingRecipe("", CookingBookCategory.FOOD, of(Items.BEEF), new ItemStack(Items.COOKED_BEEF), 0, 200)),
                holder("beef_k", new SmokingRecipe("", CookingBookCategory.FOOD, of(Items.BEEF), new ItemStack(Items.COOKED_BEEF), 0, 100)),
                holder("clay_manual_only", new SmeltingRecipe("", CookingBookCategory.MISC, of(Items.COD), new ItemStack(Items.EMERALD), 0, 200))))
            rm.addRecipe(h);
        JeiStandIn jei = new JeiStandIn();
        try {
            // The plugin reads the recipe manager while it starts, so the recipes can be removed
            // straight after without changing what this JeiStandIn holds.
            jei.start(List.of(new CreateRancherJeiPlugin()));
        } finally {
            rm.replaceRecipes(before);
        }
        // grill_blasting lists sand and then ore_b; ore_s, beef_s and clay_manual_only are absent,
        // and grill_smoking takes only the smoker recipe beef_k.
        assertEquals(List.of("t6/sand", "t6/ore_b"), mine(jei, "grill_blasting"));
        assertEquals(List.of("t6/beef_k"), mine(jei, "grill_smoking"));

        ProcessingRecipeParams params = new ProcessingRecipeParams();
        params.ingredients().add(of(Items.BEEF));
        // Three outputs: cooked beef and wheat at chance 1, and coal at chance 0.25.
        for (Item i : List.of(Items.COOKED_BEEF, Items.WHEAT, Items.COAL)) params.results().add(new ProcessingOutput(new ItemStack(i), i == Items.COAL ? .25f : 1));
        JeiStandIn.Layout layout = jei.layout(type("grill_haunting"), new RecipeHolder<>(CreateRancher.asResource("t6/h"), new HauntingRecipe(params)));
        // The flattened x/y pairs are: input (44, 5), first output (118, 48), second (137, 48),
        // third (118, 29).
        assertEquals(List.of(44, 5, 118, 48, 137, 48, 118, 29), layout.slots.stream().flatMap(s -> java.util.stream.Stream.of(s.x, s.y)).toList());
        // The coal slot, with its 0.25 chance, carries one tooltip line, while the certain main
        // output carries none.
        assertEquals(1, layout.slots.get(3).tooltip().size());
        assertTrue(layout.slots.get(1).tooltip().isEmpty());
    }

    @Test
    void fuelCardsFollowTheServersFuels() {
        RecipeType<LiquidBlazeBurnerFuels.Fuel> type = LiquidBlazeBurnerFuelCategory.TYPE;
        // Every fuel that is available has a card.
        assertTrue(game.jei.getRecipes(type).containsAll(LiquidBlazeBurnerFuels.available()));
        LiquidBlazeBurnerFuels.Fuel biofuel = LiquidBlazeBurnerFuels.get(FluidRegistry.BIOFUEL.get());
        JeiStandIn.Layout layout = game.jei.layout(type, biofuel);
        // The bucket slot sits at x 52 and the fluid slot at x 72.
        assertEquals(List.of(52, 72), layout.slots.stream().map(s -> s.x).toList());
        assertEquals(FluidRegistry.BIOFUEL.get().getBucket(), layout.slots.get(0).itemStacks().get(0).getItem());
        FluidStack fluid = (FluidStack) layout.slots.get(1).ingredients.get(0);
        assertEquals(1000, fluid.getAmount());
        assertEquals(1000, layout.slots.get(1).fluidCapacity);
        GuiGraphics g = new GuiGraphics(game.minecraft, game.minecraft.renderBuffers().bufferSource());
        game.jei.draw(type, biofuel, layout, g, 0, 0);
        // The drawn biofuel card includes the text "10:40".
        assertTrue(g.drawn.stream().anyMatch(d -> d instanceof GuiGraphics.Text t && t.text().equals("10:40")));
        int w = game.minecraft.font.width("10:40");
        // The text ends 9 px before the card's right edge at 177; hovering at its left edge gives
        // one tooltip line, and hovering at its end gives none.
        assertEquals(1, game.jei.tooltip(type, biofuel, layout, 177 - 9 - w, 38).size());
        assertTrue(game.jei.tooltip(type, biofuel, layout, 177 - 9, 38).isEmpty());

        List<LiquidBlazeBurnerFuels.Fuel> loaded = LiquidBlazeBurnerFuels.all();
        var water = LiquidBlazeBurnerFuels.Fuel.ofTag(FluidTags.WATER, 40, false);
        try {
            List<LiquidBlazeBurnerFuels.Fuel> sent = new ArrayList<>(loaded);
            sent.add(water);
            // Sending the same list twice must replace the cards rather than add to them, so water
            // appears once.
            PacketDistributor.sendToPlayer(game.player, new LiquidBlazeBurnerFuelsPacket(sent));
            PacketDistributor.sendToPlayer(game.player, new LiquidBlazeBurnerFuelsPacket(sent));
            assertEquals(1, game.jei.getRecipes(type).stream().filter(water::equals).count());
            // A tag-based fuel shows the matching bucket, here the water bucket.
            assertEquals(List.of(Items.WATER_BUCKET), game.jei.layout(type, water).slots.get(0).itemStacks().stream().map(ItemStack::getItem).toList());
        } finally {
            // Putting back the loaded list undoes the packets for later tests.
            LiquidBlazeBurnerFuels.receive(loaded);
        }
    }

    @Test
    void suspiciousStewCansAndConversions() {
        List<RecipeHolder<CraftingRecipe>> crafting = game.jei.getRecipes(RecipeTypes.CRAFTING);
        // Each flower has its own JEI-only crafting recipe for the suspicious stew can.
        var daisy = crafting.stream().filter(r -> r.id().equals(CreateRancher.asResource("jei/can_of_suspicious_stew/oxeye_daisy"))).findFirst().orElseThrow();
        // The ingredient order is the can, the brown mushroom, the red mushroom and then the
        // flower.
        assertEquals(List.of(ItemRegistry.EMPTY_CAN.get(), Items.BROWN_MUSHROOM, Items.RED_MUSHROOM, Items.OXEYE_DAISY),
            daisy.value().getIngredients().stream().map(i -> i.getItems()[0].getItem()).toList());
        ItemStack can = daisy.value().getResultItem(game.registryAccess);
        SuspiciousStewEffects effects = can.get(DataComponents.SUSPICIOUS_STEW_EFFECTS);
        assertFalse(effects.effects().isEmpty());
        // The subtype data is the effects component, so cans with different effects are separate
        // JEI ingredients, and a plain can gives EMPTY.
        assertEquals(effects, game.jei.getSubtypeData(can, UidContext.Ingredient));
        assertEquals(SuspiciousStewEffects.EMPTY, game.jei.getSubtypeData(ItemRegistry.CAN_OF_SUSPICIOUS_STEW.asStack(), UidContext.Ingredient));

        // Exactly one mysterious conversion takes alfalfa pellets, and its first result is dung.
        var conversions = MysteriousItemConversionCategory.RECIPES.stream().filter(r ->
            r.value().getIngredients().get(0).test(ItemRegistry.ALFALFA_PELLETS.asStack())).toList();
        assertEquals(1, conversions.size());
        assertEquals(BlockRegistry.DUNG.asStack().getItem(), conversions.get(0).value().getRollableResults().get(0).getStack().getItem());
    }
}
