/*
 * Checks the changes to Create's basin JEI category and to JEI's fluid tooltip. A basin category
 * is built directly, with a mixing recipe that differs only in required heat; laying it out into a
 * JeiStandIn.Layout gives each slot's position and item, and drawing into GuiGraphics records
 * blits and text to inspect. The tooltip test passes suspicious stew, water and biofuel stacks to
 * FluidHelper.
 */
package com.ixnenix.createrancher.compat.jei;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.CreateRancher;
import com.ixnenix.createrancher.index.*;
import com.simibubi.create.compat.jei.category.*;
import com.simibubi.create.content.kinetics.mixer.MixingRecipe;
import com.simibubi.create.content.processing.basin.BasinRecipe;
import com.simibubi.create.content.processing.recipe.*;
import java.util.*;
import mezz.jei.library.JeiStandIn;
import mezz.jei.neoforge.platform.FluidHelper;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class JeiMixinsTest {
    static final Launcher game = Launcher.start();

    static BasinCategory category() {
        return (BasinCategory) new CreateRecipeCategory.Builder<BasinRecipe>(BasinRecipe.class).emptyBackground(177, 103)
            .build(CreateRancher.asResource("t6_mixing"), info -> new BasinCategory(info, true));
    }

    static RecipeHolder<BasinRecipe> recipe(HeatCondition heat) {
        // The initializer block sets requiredHeat on an anonymous subclass before the ingredient
        // and result are added.
        ProcessingRecipeParams p = new ProcessingRecipeParams() {{ requiredHeat = heat; }};
        p.ingredients().add(Ingredient.of(Items.WHEAT));
        p.results().add(new ProcessingOutput(new ItemStack(Items.COAL), 1));
        return new RecipeHolder<>(CreateRancher.asResource("t6_mix"), new MixingRecipe(p));
    }

    static List<List<Object>> slots(BasinCategory c, HeatCondition heat) {
        JeiStandIn.Layout l = new JeiStandIn.Layout();
        c.setRecipe(l, recipe(heat), mezz.jei.api.recipe.IFocusGroup.EMPTY);
        // Each slot is reduced to [x, y, first item].
        return l.slots.stream().map(s -> List.<Object>of(s.x, s.y, s.itemStacks().get(0).getItem())).toList();
    }

    @Test
    void basinCardsShowTheLiquidBurner() {
        BasinCategory c = category();
        // The background was built 103 tall, and the category reports 111, which is 8 more.
        assertEquals(111, c.getHeight());
        Item lbb = BlockRegistry.LIQUID_BLAZE_BURNER.asStack().getItem(), burner = com.simibubi.create.AllBlocks.BLAZE_BURNER.asStack().getItem();
        Item biofuel = FluidRegistry.BIOFUEL.get().getBucket();
        // Superheated shows input and output, then Create's burner at (134, 71), the liquid blaze
        // burner at (134, 89) and a biofuel bucket beside it at (153, 89).
        assertEquals(List.of(List.of(36, 48, Items.WHEAT), List.of(142, 48, Items.COAL), List.of(134, 71, burner), List.of(134, 89, lbb), List.of(153, 89, biofuel)),
            slots(c, HeatCondition.SUPERHEATED));
        // Heated still shows both burners, but no biofuel bucket.
        assertEquals(List.of(List.of(134, 71, burner), List.of(134, 89, lbb)), slots(c, HeatCondition.HEATED).subList(2, 4));
        // With no heat only the input and the output remain.
        assertEquals(2, slots(c, HeatCondition.NONE).size());

        GuiGraphics g = new GuiGraphics(game.minecraft, game.minecraft.renderBuffers().bufferSource());
        c.draw(recipe(HeatCondition.HEATED), new JeiStandIn.Layout(), g, 0, 0);
        // Blits at x 4 make up the heat bar; when heated, it starts at y 70 and ends at 107 (70 +
        // 37).
        List<GuiGraphics.Blit> bar = g.drawn.stream().filter(d -> d instanceof GuiGraphics.Blit b && b.x() == 4).map(GuiGraphics.Blit.class::cast).toList();
        assertEquals(70, bar.get(0).y());
        assertEquals(70 + 37, bar.stream().mapToInt(b -> b.y() + b.height()).max().orElseThrow());
        // The heat text is drawn at y 76 when heated and at y 86 with no heat.
        assertTrue(g.drawn.stream().anyMatch(d -> d instanceof GuiGraphics.Text t && t.y() == 76));
        assertTrue(g.drawn.stream().anyMatch(d -> d instanceof GuiGraphics.Blit b && b.x() == 136 && b.y() == 29));
        g = new GuiGraphics(game.minecraft, game.minecraft.renderBuffers().bufferSource());
        c.draw(recipe(HeatCondition.NONE), new JeiStandIn.Layout(), g, 0, 0);
        assertTrue(g.drawn.stream().anyMatch(d -> d instanceof GuiGraphics.Text t && t.y() == 86));
        // With no heat the bar ends at 107 as well, given here as 80 + 27.
        assertEquals(80 + 27, g.drawn.stream().filter(d -> d instanceof GuiGraphics.Blit b && b.x() == 4)
            .mapToInt(d -> ((GuiGraphics.Blit) d).y() + ((GuiGraphics.Blit) d).height()).max().orElseThrow());
    }

    @Test
    void fluidTooltipsDescribeTheModsFluids() {
        FluidStack stew = new FluidStack(FluidRegistry.SUSPICIOUS_STEW.get(), 250);
        stew.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, new SuspiciousStewEffects(List.of(new SuspiciousStewEffects.Entry(MobEffects.NIGHT_VISION, 100))));
        List<Component> lines = new ArrayList<>();
        new FluidHelper().getTooltip(lines, stew, TooltipFlag.NORMAL);
        assertTrue(lines.size() >= 2, lines.toString());
        // 100 ticks show as 0:05, at 20 ticks per second.
        assertTrue(lines.get(1).toString().contains("night_vision") && lines.get(1).toString().contains("0:05"));
        List<Component> water = new ArrayList<>();
        new FluidHelper().getTooltip(water, new FluidStack(Fluids.WATER, 1000), TooltipFlag.NORMAL);
        // Water gets only its name line.
        assertEquals(1, water.size());
        JeiStandIn.Tooltip built = new JeiStandIn.Tooltip();
        new FluidHelper().getTooltip(built, new FluidStack(FluidRegistry.BIOFUEL.get(), 1000), TooltipFlag.ADVANCED);
        // Biofuel with the advanced flag gives three lines, and the second is the
        // hold-for-description hint.
        assertEquals(3, built.lines.size());
        assertTrue(built.lines.get(1).toString().contains("holdForDescription"));
    }
}
