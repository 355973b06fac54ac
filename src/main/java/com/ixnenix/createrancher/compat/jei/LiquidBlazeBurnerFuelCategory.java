/*
 * Defines a JEI recipe category with one card per liquid blaze burner fuel. setRecipe fills two
 * input slots, one with the buckets of the fuel's fluids and one with a bucket volume of each
 * fluid. draw paints the heat bar and label, an animated burner model and the burn time as minutes
 * and seconds. getTooltip repeats the burn time when the cursor is over that text. draw and
 * getTooltip compute the time text's position the same way, so they must change together.
 */
package com.ixnenix.createrancher.compat.jei;

import com.ixnenix.createrancher.content.burner.LiquidBlazeBurnerFuels;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.AllSpriteShifts;
import com.simibubi.create.compat.jei.category.CreateRecipeCategory;
import com.simibubi.create.compat.jei.category.animations.AnimatedKinetics;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerRenderer;
import com.simibubi.create.content.processing.recipe.HeatCondition;
import com.simibubi.create.foundation.gui.AllGuiTextures;
import com.simibubi.create.foundation.utility.CreateLang;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.neoforge.NeoForgeTypes;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SpriteShiftEntry;
import net.minecraft.SharedConstants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidType;

/**
 * One card per liquid fuel: the accepted fluid (and its bucket) feeding a
 * lit liquid blaze burner, with heat level and burn duration.
 */
public class LiquidBlazeBurnerFuelCategory implements IRecipeCategory<LiquidBlazeBurnerFuels.Fuel> {
    /**
     * Recipes registered under this type, in the createrancher namespace, are drawn by this
     * category.
     */
    public static final RecipeType<LiquidBlazeBurnerFuels.Fuel> TYPE =
        RecipeType.create("createrancher", "liquid_blaze_burner_fuel", LiquidBlazeBurnerFuels.Fuel.class);

    private static final int WIDTH = 177;
    private static final int HEIGHT = 56;
    /**
     * MIDDLE is 88 through integer division, so the slots sit at x 52 and 72 and the burner and
     * arrow at x 91.
     */
    private static final int MIDDLE = WIDTH / 2;
    private static final int SLOTS_Y = 1;
    /**
     * ARROW_Y works out to 6 and BAR_Y to 33.
     */
    private static final int ARROW_Y = SLOTS_Y + 5;
    private static final int BAR_Y = SLOTS_Y + 32;

    private final IDrawable icon;

    public LiquidBlazeBurnerFuelCategory(IGuiHelper guiHelper) {
        this.icon = guiHelper.createDrawableItemStack(BlockRegistry.LIQUID_BLAZE_BURNER.asStack());
    }

    @Override
    public RecipeType<LiquidBlazeBurnerFuels.Fuel> getRecipeType() {
        return TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("createrancher.jei.liquid_blaze_burner_fuel");
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, LiquidBlazeBurnerFuels.Fuel fuel, IFocusGroup focuses) {
        List<Fluid> fluids = fuel.fluids();
        // Fluids whose bucket is an empty stack are filtered out, so this slot can list fewer
        // entries than the fluid slot, or none.
        builder.addSlot(RecipeIngredientRole.INPUT, MIDDLE - 36, SLOTS_Y)
            .setBackground(CreateRecipeCategory.getRenderedSlot(), -1, -1)
            .addItemStacks(fluids.stream()
                .map(fluid -> new ItemStack(fluid.getBucket()))
                .filter(bucket -> !bucket.isEmpty())
                .toList());
        // The renderer capacity equals the bucket volume placed here, so each fluid gauge draws
        // full in a 16 by 16 area.
        builder.addSlot(RecipeIngredientRole.INPUT, MIDDLE - 16, SLOTS_Y)
            .setBackground(CreateRecipeCategory.getRenderedSlot(), -1, -1)
            .addIngredients(NeoForgeTypes.FLUID_STACK, fluids.stream()
                .map(fluid -> new FluidStack(fluid, FluidType.BUCKET_VOLUME))
                .toList())
            .setFluidRenderer(FluidType.BUCKET_VOLUME, false, 16, 16);
    }

    @Override
    public void draw(LiquidBlazeBurnerFuels.Fuel fuel, IRecipeSlotsView slots, GuiGraphics graphics,
                     double mouseX, double mouseY) {
        Font font = Minecraft.getInstance().font;
        // Only two heat levels appear: superheated fuels show SUPERHEATED and all others show
        // HEATED.
        HeatCondition heat = fuel.superheated() ? HeatCondition.SUPERHEATED : HeatCondition.HEATED;

        AllGuiTextures.JEI_LIGHT.render(graphics, MIDDLE - 7, SLOTS_Y + 40);
        AllGuiTextures.JEI_HEAT_BAR.render(graphics, 4, BAR_Y);
        graphics.drawString(font, CreateLang.translateDirect(heat.getTranslationKey()),
            9, BAR_Y + 6, heat.getColor(), false);
        drawBurner(graphics, MIDDLE + 3, ARROW_Y + 2, heat.visualizeAsBlazeBurner());
        AllGuiTextures.JEI_DOWN_ARROW.render(graphics, MIDDLE + 3, ARROW_Y);

        Component time = Component.literal(time(fuel.burnTime()));
        // Right-aligned so the text ends 9 pixels from the card's right edge.
        graphics.drawString(font, time, WIDTH - 9 - font.width(time), BAR_Y + 6, 0xffffff);
    }

    @Override
    public void getTooltip(ITooltipBuilder tooltip, LiquidBlazeBurnerFuels.Fuel fuel,
                           IRecipeSlotsView slots, double mouseX, double mouseY) {
        int width = Minecraft.getInstance().font.width(time(fuel.burnTime()));
        // Hit box matches the text drawn at BAR_Y + 6, spanning y 38 to 47 and x from the text's
        // start up to WIDTH - 9.
        if (mouseX >= WIDTH - 9 - width && mouseX < WIDTH - 9 && mouseY >= BAR_Y + 5
            && mouseY < BAR_Y + 15) {
            tooltip.add(
                Component.translatable("createrancher.jei.liquid_blaze_burner_fuel.burns",
                    time(fuel.burnTime())));
        }
    }

    /**
     * Integer division drops leftover ticks; for example 2450 ticks at 20 per second is 122
     * seconds, shown as "2:02", and minutes are not capped.
     */
    private static String time(int ticks) {
        int seconds = ticks / SharedConstants.TICKS_PER_SECOND;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Draws the tilted burner block, the blaze, bobbing rods and a scrolling flame at z 200, all
     * inside one push and pop so the caller's pose is restored.
     */
    private static void drawBurner(GuiGraphics graphics, int x, int y, BlazeBurnerBlock.HeatLevel heat) {
        PoseStack ms = graphics.pose();
        ms.pushPose();
        ms.translate(x, y, 200);
        ms.mulPose(Axis.XP.rotationDegrees(-15.5f));
        ms.mulPose(Axis.YP.rotationDegrees(22.5f));
        int scale = 23;

        float renderTime = AnimationTickHolder.getRenderTime();
        // The bob offset ranges over [-1/32, 3/32] and only moves the rods.
        float sin = Mth.sin(renderTime / 16.0f) + 0.5f;
        sin /= 16f;

        AnimatedKinetics.defaultBlockElement(BlockRegistry.LIQUID_BLAZE_BURNER
                .getDefaultState().setValue(BlazeBurnerBlock.HEAT_LEVEL, heat))
            .atLocal(0, 1.65, 0)
            .scale(scale)
            .render(graphics);

        PartialModel blaze = BlazeBurnerRenderer.getBlazeModel(heat, false);
        PartialModel rods = heat == BlazeBurnerBlock.HeatLevel.SEETHING
            ? AllPartialModels.BLAZE_BURNER_SUPER_RODS_2
            : AllPartialModels.BLAZE_BURNER_RODS_2;
        AnimatedKinetics.defaultBlockElement(blaze)
            .atLocal(0, 1.675, 0)
            .rotateBlock(0, 180f, 0)
            .scale(scale)
            .render(graphics);
        AnimatedKinetics.defaultBlockElement(rods)
            .atLocal(1, 1.7 + sin - 0.0625f, 1)
            .rotate(0, 180f, 0)
            .scale(scale)
            .render(graphics);

        // The flame goes straight into the buffer, so the pose is scaled by hand, with Y negated
        // for the GUI's downward y, and lowered to the burner's height.
        ms.scale(scale, -scale, scale);
        ms.translate(0.0, -1.675, 0.0);

        SpriteShiftEntry flame = heat == BlazeBurnerBlock.HeatLevel.SEETHING
            ? AllSpriteShifts.SUPER_BURNER_FLAME
            : AllSpriteShifts.BURNER_FLAME;
        float spriteWidth = flame.getTarget()
            .getU1() - flame.getTarget()
                .getU0();
        float spriteHeight = flame.getTarget()
            .getV1() - flame.getTarget()
                .getV0();
        float time = AnimationTickHolder.getRenderTime(Minecraft.getInstance().level);
        // Scroll speed grows with heat ordinal, starting at 1/32 and adding 1/64 per ordinal.
        float speed = 1 / 32f + (1 / 64f) * heat.ordinal();
        double vScroll = speed * time;
        // Keeps the fractional part so the scroll wraps, then maps it onto half the sprite's V
        // span; for example speed 1/32 at time 48 gives 1.5, then 0.5, a quarter of the height.
        vScroll = vScroll - Math.floor(vScroll);
        vScroll = vScroll * spriteHeight / 2;
        double uScroll = speed * time / 2;
        uScroll = uScroll - Math.floor(uScroll);
        uScroll = uScroll * spriteWidth / 2;
        // Full brightness keeps the flame unaffected by scene lighting.
        CachedBuffers.partial(AllPartialModels.BLAZE_BURNER_FLAME, Blocks.AIR.defaultBlockState())
            .shiftUVScrolling(flame, (float) uScroll, (float) vScroll)
            .light(LightTexture.FULL_BRIGHT)
            .renderInto(ms, graphics.bufferSource()
                .getBuffer(RenderType.cutoutMipped()));
        ms.popPose();
    }
}
