/*
 * Builds four JEI categories that show item-grate processing over a grill block. Smoking is shown
 * over a campfire grill, haunting over a soul campfire grill, splashing over a water-filled
 * cauldron grill, and smelting with blasting over a lava cauldron grill. Each category comes from
 * Create's category builder and is wrapped in Single, which shows the recipe's one result, or
 * Multi, which lays out Create's rollable outputs in a grid. Both wrappers hand drawing to a Grill
 * helper and leave the fan category's own attached-block rendering empty. Grill draws the arrow,
 * the shadow, a tilted 3D block and, for washing and blasting, particles.
 */
package com.ixnenix.createrancher.compat.jei;

import com.ixnenix.createrancher.CreateRancher;
import com.ixnenix.createrancher.content.grill.CauldronGrillBlock;
import com.ixnenix.createrancher.content.grill.GrillProcess;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.ItemRegistry;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.compat.jei.category.CreateRecipeCategory;
import com.simibubi.create.compat.jei.category.ProcessingViaFanCategory;
import com.simibubi.create.compat.jei.category.animations.AnimatedKinetics;
import com.simibubi.create.content.kinetics.fan.processing.HauntingRecipe;
import com.simibubi.create.content.kinetics.fan.processing.SplashingRecipe;
import com.simibubi.create.content.processing.recipe.ProcessingOutput;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;
import com.simibubi.create.foundation.gui.AllGuiTextures;

import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmokingRecipe;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

public class GrillCategories {
    /**
     * Pixels per block unit for the rendered grill; toScreen scales by the same value so particles
     * line up with the block.
     */
    private static final int SCALE = 24;
    private static final int GRILL_X = 46;
    private static final int GRILL_Y = 49;
    /**
     * Depth offset in block units; atLocal and toScreen both apply it, keeping the block and the
     * particle space aligned.
     */
    private static final double BEHIND_FAN = 2;
    private static final int SHADOW_X = 55;
    private static final int SHADOW_Y = 55;

    /**
     * Campfire grills pass a null process and so draw no particles. The blasting category takes
     * smelting recipes through addTypedRecipesExcluding against blasting, then adds blasting, then
     * applies removeRecipes for smoking, which already has its own category.
     */
    public static List<CreateRecipeCategory<?>> create() {
        return List.of(
                new CreateRecipeCategory.Builder<>(SmokingRecipe.class)
                        .addTypedRecipes(() -> RecipeType.SMOKING)
                        .removeNonAutomation()
                        .catalystStack(ItemRegistry.ITEM_GRATE::asStack)
                        .doubleItemIcon(ItemRegistry.ITEM_GRATE.get(), Items.CAMPFIRE)
                        .emptyBackground(177, 70)
                        .build(CreateRancher.asResource("grill_smoking"),
                                info -> new Single<>(info, BlockRegistry.CAMPFIRE_GRILL::getDefaultState, null)),
                new CreateRecipeCategory.Builder<>(HauntingRecipe.class)
                        .addTypedRecipes(AllRecipeTypes.HAUNTING)
                        .catalystStack(ItemRegistry.ITEM_GRATE::asStack)
                        .doubleItemIcon(ItemRegistry.ITEM_GRATE.get(), Items.SOUL_CAMPFIRE)
                        .emptyBackground(177, 70)
                        .build(CreateRancher.asResource("grill_haunting"),
                                info -> new Multi<>(info, BlockRegistry.SOUL_CAMPFIRE_GRILL::getDefaultState, null)),
                new CreateRecipeCategory.Builder<>(SplashingRecipe.class)
                        .addTypedRecipes(AllRecipeTypes.SPLASHING)
                        .catalystStack(ItemRegistry.ITEM_GRATE::asStack)
                        .doubleItemIcon(ItemRegistry.ITEM_GRATE.get(), Items.WATER_BUCKET)
                        .emptyBackground(177, 70)
                        .build(CreateRancher.asResource("grill_washing"),
                                info -> new Multi<>(info, GrillCategories::waterGrill, GrillProcess.WASHING)),
                new CreateRecipeCategory.Builder<>(AbstractCookingRecipe.class)
                        .addTypedRecipesExcluding(() -> RecipeType.SMELTING, () -> RecipeType.BLASTING)
                        .addTypedRecipes(() -> RecipeType.BLASTING)
                        .removeRecipes(() -> RecipeType.SMOKING)
                        .removeNonAutomation()
                        .catalystStack(ItemRegistry.ITEM_GRATE::asStack)
                        .doubleItemIcon(ItemRegistry.ITEM_GRATE.get(), Items.LAVA_BUCKET)
                        .emptyBackground(177, 70)
                        .build(CreateRancher.asResource("grill_blasting"),
                                info -> new Single<>(info, GrillCategories::lavaGrill, GrillProcess.BLASTING)));
    }

    /**
     * Filled to LayeredCauldronBlock.MAX_FILL_LEVEL so the rendered cauldron shows its water at
     * the top level.
     */
    private static BlockState waterGrill() {
        return BlockRegistry.CAULDRON_GRILL.getDefaultState()
                .setValue(CauldronGrillBlock.CONTENTS, CauldronGrillBlock.Contents.WATER)
                .setValue(CauldronGrillBlock.LEVEL, LayeredCauldronBlock.MAX_FILL_LEVEL);
    }

    /**
     * The level is left at the default state's value.
     */
    private static BlockState lavaGrill() {
        return BlockRegistry.CAULDRON_GRILL.getDefaultState()
                .setValue(CauldronGrillBlock.CONTENTS, CauldronGrillBlock.Contents.LAVA);
    }

    /**
     * Holds the block as a Supplier, so the state is looked up each time it is drawn rather than
     * when the categories are built.
     */
    private static class Grill {
        private final Supplier<BlockState> state;
        @Nullable private final GrillProcess particleProcess;
        /**
         * Created on the first draw and then reused across frames; stays null whenever
         * particleProcess is null.
         */
        @Nullable private GrillParticles particles;

        Grill(Supplier<BlockState> state, @Nullable GrillProcess particleProcess) {
            this.state = state;
            this.particleProcess = particleProcess;
        }

        void draw(GuiGraphics graphics) {
            AllGuiTextures.JEI_DOWN_ARROW.render(graphics, 70, 6);
            AllGuiTextures.JEI_SHADOW.render(graphics, SHADOW_X, SHADOW_Y);
            PoseStack pose = graphics.pose();
            // The matching popPose at the end keeps the translate and both rotations from leaking
            // into the rest of the recipe's drawing.
            pose.pushPose();
            pose.translate(GRILL_X, GRILL_Y, 0);
            // mulPose composes in call order, so the X tilt and then the Y turn give the
            // three-quarter view; swapping them changes the angle.
            pose.mulPose(Axis.XP.rotationDegrees(-12.5f));
            pose.mulPose(Axis.YP.rotationDegrees(22.5f));
            AnimatedKinetics.defaultBlockElement(state.get())
                    .scale(SCALE)
                    .atLocal(0, 0, BEHIND_FAN)
                    .render(graphics);
            if (particleProcess != null) {
                // Built lazily from the process and the current block state on first use.
                if (particles == null) particles = new GrillParticles(particleProcess, state.get());
                particles.render(graphics, toScreen(pose), SCALE);
            }
            pose.popPose();
        }

        /**
         * On top of the current translated and rotated pose, this scales by SCALE, shifts by
         * BEHIND_FAN as atLocal does, and flips Y, because GUI y grows downward while block y
         * grows upward. The matrix is copied before popPose so later use of the stack cannot
         * change it.
         */
        private static Matrix4f toScreen(PoseStack pose) {
            pose.pushPose();
            pose.scale(SCALE, SCALE, SCALE);
            pose.translate(0, 0, BEHIND_FAN);
            pose.scale(1f, -1f, 1f);
            Matrix4f pose4f = new Matrix4f(pose.last().pose());
            pose.popPose();
            return pose4f;
        }
    }

    /**
     * Shows only the first ingredient, so the recipe must have at least one ingredient or get(0)
     * throws.
     */
    private static void addInput(IRecipeLayoutBuilder builder, Recipe<?> recipe) {
        builder.addSlot(RecipeIngredientRole.INPUT, 44, 5)
                .setBackground(CreateRecipeCategory.getRenderedSlot(), -1, -1)
                .addIngredients(recipe.getIngredients().get(0));
    }

    /**
     * Used for smoking and cooking, whose single result comes from getResultItem and goes in one
     * output slot.
     */
    private static class Single<T extends Recipe<?>> extends ProcessingViaFanCategory<T> {
        private final Grill grill;

        Single(Info<T> info, Supplier<BlockState> state, @Nullable GrillProcess particleProcess) {
            super(info);
            grill = new Grill(state, particleProcess);
        }

        @Override
        public void setRecipe(IRecipeLayoutBuilder builder, T recipe, IFocusGroup focuses) {
            addInput(builder, recipe);
            builder.addSlot(RecipeIngredientRole.OUTPUT, 118, 48)
                    .setBackground(this.getRenderedSlot(), -1, -1)
                    .addItemStack(getResultItem(recipe));
        }

        @Override
        public void draw(T recipe, IRecipeSlotsView slots, GuiGraphics graphics, double mouseX, double mouseY) {
            grill.draw(graphics);
        }

        @Override
        protected void renderAttachedBlock(GuiGraphics graphics) {
            // the grill block is drawn by Grill.draw instead
        }
    }

    /**
     * Used for haunting and splashing, where Create recipes can have several outputs, each with a
     * chance.
     */
    private static class Multi<T extends StandardProcessingRecipe<?>> extends ProcessingViaFanCategory.MultiOutput<T> {
        private final Grill grill;

        Multi(Info<T> info, Supplier<BlockState> state, @Nullable GrillProcess particleProcess) {
            super(info);
            grill = new Grill(state, particleProcess);
        }

        @Override
        public void setRecipe(IRecipeLayoutBuilder builder, T recipe, IFocusGroup focuses) {
            addInput(builder, recipe);

            List<ProcessingOutput> results = recipe.getRollableResults();
            for (int i = 0; i < results.size(); i++) {
                var output = results.get(i);
                // Outputs fill two columns and stack upward 19 px per row. For example, i=0 goes
                // to (118,48), i=1 to (137,48), i=2 to (118,29) and i=3 to (137,29).
                builder.addSlot(RecipeIngredientRole.OUTPUT, 118 + (i % 2 == 0 ? 0 : 19), 48 - (i / 2) * 19)
                        .setBackground(getRenderedSlot(output), -1, -1)
                        .addItemStack(output.getStack())
                        .addRichTooltipCallback(addStochasticTooltip(output));
            }
        }

        @Override
        public void draw(T recipe, IRecipeSlotsView slots, GuiGraphics graphics, double mouseX, double mouseY) {
            grill.draw(graphics);
        }

        @Override
        protected void renderAttachedBlock(GuiGraphics graphics) {
            // the grill block is drawn by Grill.draw instead
        }
    }
}
