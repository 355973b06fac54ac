/*
 * Checks stew recipes in the loaded game's recipe manager. Mixing and filling results for
 * suspicious stew carry the flower's effects, and every stew fluid fills and empties bowls and
 * cans. The can crafting recipe needs exactly a can, two mushrooms and one flower, and
 * StewRecipes.generate finds nothing missing and never reuses an id. It also checks how
 * DelightfulCreatorsCompat replaces their stew filling recipes, and the rabbit stew food value.
 * filling decodes a Create filling recipe from JSON through the recipe codec, so tests can supply
 * made-up recipes.
 */
package com.ixnenix.createrancher.content.stew;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.ixnenix.createrancher.compat.DelightfulCreatorsCompat;
import com.ixnenix.createrancher.index.*;
import com.mojang.serialization.JsonOps;
import com.simibubi.create.content.fluids.spout.FillingBySpout;
import com.simibubi.create.content.fluids.transfer.FillingRecipe;
import com.simibubi.create.content.fluids.transfer.GenericItemEmptying;
import com.simibubi.create.content.kinetics.mixer.MixingRecipe;
import java.util.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.SuspiciousEffectHolder;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class StewTest {
    static final Launcher game = Launcher.start();

    /**
     * Fills the 3 by 3 grid in row order and leaves the rest empty; for example, four items take
     * the top row and the first middle slot.
     */
    static CraftingInput grid(Item... items) {
        List<ItemStack> list = new ArrayList<>();
        for (int i = 0; i < 9; i++) list.add(i < items.length ? new ItemStack(items[i]) : ItemStack.EMPTY);
        return CraftingInput.of(3, 3, list);
    }

    @Test
    void loadedGameHasStewRecipesAndCansCraft() {
        var manager = game.server.getRecipeManager();
        // These flower effects must appear both on the mixing recipe's result fluid and on a
        // filled can of suspicious stew.
        var effects = SuspiciousEffectHolder.tryGet(Items.OXEYE_DAISY).getSuspiciousEffects();
        var stew = ((MixingRecipe) manager.byKey(StewRecipes.mixingId(Items.OXEYE_DAISY)).orElseThrow().value()).getFluidResults().get(0);
        assertEquals(FluidRegistry.SUSPICIOUS_STEW.get().getSource(), stew.getFluid());
        assertEquals(effects, stew.get(DataComponents.SUSPICIOUS_STEW_EFFECTS));
        assertTrue(manager.getRecipes().stream().anyMatch(h -> h.value() instanceof FillingRecipe f
                && effects.equals(f.getResultItem(game.registryAccess).get(DataComponents.SUSPICIOUS_STEW_EFFECTS))
                && f.getResultItem(game.registryAccess).is(ItemRegistry.CAN_OF_SUSPICIOUS_STEW.get())));
        // The loaded set already holds every generated recipe, so generating again from it yields
        // none.
        assertEquals(List.of(), StewRecipes.generate(manager.getRecipes(), game.registryAccess));
        for (var stewFluid : List.of(FluidRegistry.MUSHROOM_STEW, FluidRegistry.RABBIT_STEW, FluidRegistry.BEETROOT_SOUP, FluidRegistry.BEEF_STEW,
                FluidRegistry.CHICKEN_STEW, FluidRegistry.PORK_STEW, FluidRegistry.MUTTON_STEW)) {
            Fluid fluid = stewFluid.get().getSource();
            // 250 of each stew fluid must fill a bowl that empties back to the same fluid, and
            // fill a can whose item id is can_of_ followed by the fluid's path.
            ItemStack bowl = FillingBySpout.fillItem(game.level, 250, new ItemStack(Items.BOWL), new FluidStack(fluid, 250));
            assertEquals(fluid, GenericItemEmptying.emptyItem(game.level, bowl, true).getFirst().getFluid());
            ItemStack can = FillingBySpout.fillItem(game.level, 250, ItemRegistry.EMPTY_CAN.asStack(), new FluidStack(fluid, 250));
            assertEquals("can_of_" + BuiltInRegistries.FLUID.getKey(fluid).getPath(), BuiltInRegistries.ITEM.getKey(can.getItem()).getPath());
        }

        Item can = ItemRegistry.EMPTY_CAN.get(), b = Items.BROWN_MUSHROOM, r = Items.RED_MUSHROOM, f = Items.OXEYE_DAISY;
        CraftingInput in = grid(can, b, r, f);
        ItemStack made = manager.getRecipeFor(RecipeType.CRAFTING, in, game.level).orElseThrow().value().assemble(in, game.registryAccess);
        assertTrue(made.is(ItemRegistry.CAN_OF_SUSPICIOUS_STEW.get()));
        assertEquals(effects, made.get(DataComponents.SUSPICIOUS_STEW_EFFECTS));
        // A missing flower, an extra flower, or a bowl in place of the can must all fail to match;
        // matches is checked on a recipe built with a null argument.
        for (CraftingInput bad : List.of(grid(can, b, r), grid(can, b, r, f, f), grid(Items.BOWL, b, r, f)))
            assertFalse(new CanOfSuspiciousStewRecipe(null).matches(bad, game.level));
    }

    static RecipeHolder<?> filling(String id, String fluid, int amount, String made) {
        String json = "{\"type\":\"create:filling\",\"ingredients\":[{\"item\":\"minecraft:bowl\"},{\"type\":\"fluid_stack\",\"fluid\":\"" + fluid + "\",\"amount\":" + amount + "}],\"results\":[{\"id\":\"" + made + "\"}]}";
        // Registry ops let the codec resolve item and fluid ids against the game's registries;
        // getOrThrow fails the test if the JSON does not decode.
        return new RecipeHolder<>(ResourceLocation.parse(id), Recipe.CODEC.parse(RegistryOps.create(JsonOps.INSTANCE, game.registryAccess), JsonParser.parseString(json)).getOrThrow());
    }

    @Test
    void delightfulCreatorsStewsMoveOverToOurs() {
        // mine is the mod's own recipe. dupe and other use water, which the map passed to swap
        // turns into mushroom stew. lava uses a fluid with no mapping.
        var mine = filling("createrancher:a", "createrancher:mushroom_stew", 250, "minecraft:mushroom_stew");
        var dupe = filling("delightfulcreators:a", "minecraft:water", 100, "minecraft:mushroom_stew");
        var other = filling("delightfulcreators:b", "minecraft:water", 100, "minecraft:suspicious_stew");
        var lava = filling("delightfulcreators:c", "minecraft:lava", 100, "minecraft:suspicious_stew");
        List<RecipeHolder<?>> in = List.of(mine, dupe, other, lava);
        var out = DelightfulCreatorsCompat.swap(in, game.registryAccess, Map.of(Fluids.WATER, FluidRegistry.MUSHROOM_STEW.get().getSource()));
        // swap keeps mine and lava as they were and leaves a single new recipe at index 1 in place
        // of the two water recipes.
        assertEquals(List.of(mine, out.get(1), lava), out);
        var swapped = ((FillingRecipe) out.get(1).value()).getRequiredFluid().getMatchingFluidStacks().get(0);
        assertEquals(FluidRegistry.MUSHROOM_STEW.get().getSource(), swapped.getFluid());
        // The swapped recipe asks for 250 mushroom stew, not the 100 written in either water
        // recipe.
        assertEquals(250, swapped.getAmount());
        // apply must return this exact list object.
        assertSame(in, DelightfulCreatorsCompat.apply(in, game.registryAccess));
    }

    @Test
    void generatedIdsAreNeverTaken() {
        var first = filling("createrancher:a", "createrancher:mushroom_stew", 250, "minecraft:mushroom_stew");
        var second = filling("createrancher:b", "createrancher:mushroom_stew", 250, "minecraft:mushroom_stew");
        // taken holds an id in the emptying path; every generated id must differ from all inputs
        // and from every other generated id.
        var taken = filling("createrancher:emptying/rabbit_stew", "createrancher:rabbit_stew", 250, "minecraft:rabbit_stew");
        List<RecipeHolder<?>> in = List.of(first, second, taken);
        Set<ResourceLocation> ids = new HashSet<>();
        in.forEach(h -> ids.add(h.id()));
        for (RecipeHolder<?> made : StewRecipes.generate(in, game.registryAccess))
            assertTrue(ids.add(made.id()), made.id() + " made twice");
    }

    @Test
    void rabbitStewIsHeartyAndLeavesABowl() {
        // A can of rabbit stew gives 14 nutrition. Eating plain rabbit stew from food level 2 must
        // reach 16, the same gain of 14, and leave a bowl in hand.
        assertEquals(14, ItemRegistry.CAN_OF_RABBIT_STEW.asStack().get(DataComponents.FOOD).nutrition());
        ServerPlayer p = game.player;
        p.setPos(4060.5, 66, .5);
        p.getFoodData().setFoodLevel(2);
        p.setItemInHand(MAIN_HAND, new ItemStack(Items.RABBIT_STEW));
        game.useItem(p, MAIN_HAND);
        assertEquals(16, p.getFoodData().getFoodLevel());
        assertTrue(p.getMainHandItem().is(Items.BOWL));
    }
}
