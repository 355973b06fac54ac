/*
 * Reworks the heat section of Create's JEI basin recipe view to fit an extra row for a liquid
 * blaze burner and a biofuel catalyst. When the category needs heating, it reports a height that
 * is TALLER pixels larger. setRecipe moves Create's heater slots up to TOP_Y, lifts the item row
 * by ITEMS_RAISE, and then appends the burner slot and, for superheated recipes, a biofuel bucket.
 * draw stretches the heat bars over the new row, lifts the down arrow by the same ITEMS_RAISE, and
 * lifts the heat text by BAR_TOP when heat is needed. The constants are pixel offsets shared
 * between the slot layout and the bar drawing, so they must change together.
 */
package com.ixnenix.createrancher.mixin.jei;

import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.FluidRegistry;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.simibubi.create.compat.jei.category.BasinCategory;
import com.simibubi.create.compat.jei.category.CreateRecipeCategory;
import com.simibubi.create.content.processing.basin.BasinRecipe;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.recipe.HeatCondition;
import com.simibubi.create.foundation.gui.AllGuiTextures;

import javax.annotation.ParametersAreNonnullByDefault;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BasinCategory.class, remap = false)
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public abstract class BasinCategoryHeatMixin {
    /**
     * Full descriptors select the methods that take a BasinRecipe, so injection does not land on
     * another method of the same name.
     */
    @Unique
    private static final String SET_RECIPE = "setRecipe(Lmezz/jei/api/gui/builder/IRecipeLayoutBuilder;Lcom/simibubi/create/content/processing/basin/BasinRecipe;Lmezz/jei/api/recipe/IFocusGroup;)V";
    @Unique
    private static final String DRAW = "draw(Lcom/simibubi/create/content/processing/basin/BasinRecipe;Lmezz/jei/api/gui/ingredient/IRecipeSlotsView;Lnet/minecraft/client/gui/GuiGraphics;DD)V";

    @Unique
    private static final int TALLER = 8;
    /**
     * RAISE = 8 + 2 = 10 pixels, which is how far Create's heater row moves up.
     */
    @Unique
    private static final int RAISE = TALLER + 2;
    /**
     * LEFT_X and RIGHT_X are the x positions of the burner slot and the biofuel slot in the new
     * row.
     */
    @Unique
    private static final int LEFT_X = 134;
    @Unique
    private static final int RIGHT_X = 153;
    @Unique
    private static final int CREATE_SLOT_Y = 81;
    /**
     * TOP_Y = 81 - 10 = 71. The added row sits one ROW below, at y 89.
     */
    @Unique
    private static final int TOP_Y = CREATE_SLOT_Y - RAISE;
    @Unique
    private static final int ROW = 18;
    @Unique
    private static final int BAR_HEIGHT = 19;
    @Unique
    private static final int BAR_TOP = 10;
    /**
     * BAR_BOTTOM = 19 - 10 = 9 texture rows copied for the bar's foot, so BAR_TOP + BAR_BOTTOM
     * covers the whole 19-pixel texture.
     */
    @Unique
    private static final int BAR_BOTTOM = BAR_HEIGHT - 10;
    @Unique
    private static final int EDGE = 2;
    @Unique
    private static final int GAP_X = 76;
    @Unique
    private static final int GAP_WIDTH = 53;
    @Unique
    private static final int GAP_FILL_FROM = 20;
    /**
     * TOP_GAP_FROM = 85 and TOP_GAP_TO = 120 bound the columns of the heat bar's top edge that
     * drawBar leaves undrawn.
     */
    @Unique
    private static final int TOP_GAP_FROM = 3 + 80 + EDGE;
    @Unique
    private static final int TOP_GAP_TO = 120;
    @Unique
    private static final int ITEMS_Y = 51;
    @Unique
    private static final int ITEMS_RAISE = 3;

    @Shadow
    @Final
    private boolean needsHeating;

    /**
     * Adds TALLER only when needsHeating is true, so a 100-pixel background is reported as 108,
     * while unheated categories keep their size.
     */
    public int getHeight() {
        // The cast goes through Object because the mixin class is not declared as a
        // CreateRecipeCategory, although the object it is applied to is one.
        int height = ((CreateRecipeCategory<?>) (Object) this).getBackground().getHeight();
        return this.needsHeating ? height + TALLER : height;
    }

    /**
     * Every literal 81 in setRecipe is replaced, which moves Create's own heater slots to y 71.
     */
    @ModifyExpressionValue(method = SET_RECIPE, at = @At(value = "CONSTANT", args = "intValue=" + CREATE_SLOT_Y))
    private int createrancher$raiseCreatesHeaters(int y) {
        return TOP_Y;
    }

    /**
     * Every literal 51 becomes 48, lifting the item slots by the same 3 pixels as the down arrow
     * in draw.
     */
    @ModifyExpressionValue(method = SET_RECIPE, at = @At(value = "CONSTANT", args = "intValue=" + ITEMS_Y))
    private int createrancher$raiseTheItems(int y) { return y - ITEMS_RAISE; }

    @Inject(method = SET_RECIPE, at = @At("TAIL"))
    private void createrancher$addTheLiquidBurner(IRecipeLayoutBuilder builder, BasinRecipe recipe, IFocusGroup focusGroup, CallbackInfo ci) {
        // If an unlit burner satisfies the recipe, no heat is needed, and nothing is added.
        if (recipe.getRequiredHeat().testBlazeBurner(BlazeBurnerBlock.HeatLevel.NONE)) {
            return;
        }

        // A recipe that a kindled burner cannot satisfy counts as superheated, and only then is
        // the biofuel bucket shown as a catalyst.
        final boolean superheated = !recipe.getRequiredHeat().testBlazeBurner(BlazeBurnerBlock.HeatLevel.KINDLED);
        // The burner is a render-only slot at (134, 89), one row under the moved heater slots.
        builder
            .addSlot(RecipeIngredientRole.RENDER_ONLY, LEFT_X, TOP_Y + ROW)
            .addItemStack(BlockRegistry.LIQUID_BLAZE_BURNER.asStack());
        if (superheated) {
            builder
                .addSlot(RecipeIngredientRole.CATALYST, RIGHT_X, TOP_Y + ROW)
                .addItemStack(new ItemStack(FluidRegistry.BIOFUEL.get().getBucket()));
        }
    }

    @WrapOperation(
        method = DRAW,
        at = @At(value = "INVOKE", target = "Lcom/simibubi/create/foundation/gui/AllGuiTextures;render(Lnet/minecraft/client/gui/GuiGraphics;II)V")
    )
    private void createrancher$drawATallerBar(AllGuiTextures texture, GuiGraphics graphics, int screenX, int screenY, Operation<Void> original) {
        // The heat bar starts 10 pixels higher and is drawn 18 + 19 = 37 tall. The no-heat bar
        // keeps its position and is drawn 18 + 9 = 27 tall. The arrow is lifted 3 pixels, and any
        // other texture is drawn as normal.
        if (texture == AllGuiTextures.JEI_HEAT_BAR) {
            createrancher$drawBar(texture, graphics, screenX, screenY - BAR_TOP, ROW + BAR_HEIGHT);
        } else if (texture == AllGuiTextures.JEI_NO_HEAT_BAR) {
            createrancher$drawBar(texture, graphics, screenX, screenY, ROW + BAR_BOTTOM);
        } else if (texture == AllGuiTextures.JEI_DOWN_ARROW) {
            original.call(texture, graphics, screenX, screenY - ITEMS_RAISE);
        } else {
            original.call(texture, graphics, screenX, screenY);
        }
    }

    @WrapOperation(
        method = DRAW,
        at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;drawString(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;IIIZ)I")
    )
    private int createrancher$raiseTheHeatText(GuiGraphics graphics, Font font, Component text, int screenX, int screenY, int colour, boolean shadow, Operation<Integer> original, @Local(argsOnly = true) BasinRecipe recipe) {
        // The text moves up 10 pixels with the raised heat bar. Recipes needing no heat keep it in
        // place, because their no-heat bar was not moved.
        int raise = (recipe.getRequiredHeat() == HeatCondition.NONE) ? 0 : BAR_TOP;
        return original.call(graphics, font, text, screenX, screenY - raise, colour, shadow);
    }

    // Draws the bar stretched to totalHeight by repeating its middle rows; the heat bar keeps a gap in its top edge.
    @Unique
    private static void createrancher$drawBar(AllGuiTextures texture, net.minecraft.client.gui.GuiGraphics graphics, int screenX, int screenY, int totalHeight) {
        int u = texture.getStartX();
        int v = texture.getStartY();
        int width = texture.getWidth();
        if (texture == AllGuiTextures.JEI_HEAT_BAR) {
            // Draws the heat bar's 2-pixel top edge in two pieces, columns 0 to 84 and then 120 to
            // the end, leaving columns 85 to 119 blank.
            graphics.blit(texture.location, screenX, screenY, u, v, TOP_GAP_FROM, EDGE);
            graphics.blit(texture.location, screenX + TOP_GAP_TO, screenY, u + TOP_GAP_TO, v, width - TOP_GAP_TO, EDGE);
            // The next 8 rows (v+2 to v+9) complete the first EDGE + TALLER = 10 = BAR_TOP rows
            // straight from the texture.
            graphics.blit(texture.location, screenX, screenY + EDGE, u, v + EDGE, width, TALLER);
        } else {
            // The no-heat bar copies its first 10 rows in one blit.
            graphics.blit(texture.location, screenX, screenY, u, v, width, BAR_TOP);
        }
        // Each stretched row copies texture row v+10 or v+11 in turn, so a two-row pattern
        // repeats. For a total height of 37, rows 10 to 27 are filled, which is 18 rows.
        for (int i = BAR_TOP; i < totalHeight - BAR_BOTTOM; i++) {
            graphics.blit(texture.location, screenX, screenY + i, u, v + BAR_TOP + ((i - BAR_TOP) % 2), width, 1);
        }
        // The texture's last 9 rows, v+10 to v+18, close the bar at its new bottom.
        graphics.blit(texture.location, screenX, screenY + totalHeight - BAR_BOTTOM, u, v + BAR_HEIGHT - BAR_BOTTOM, width, BAR_BOTTOM);
        if (texture == AllGuiTextures.JEI_HEAT_BAR) {
            // Overwrites 53 columns of the bottom 2 rows, starting at x 76, with texture taken
            // from column 20 of those rows.
            graphics.blit(texture.location, screenX + GAP_X, screenY + totalHeight - EDGE, u + GAP_FILL_FROM, v + BAR_HEIGHT - EDGE, GAP_WIDTH, EDGE);
        }
    }
}
