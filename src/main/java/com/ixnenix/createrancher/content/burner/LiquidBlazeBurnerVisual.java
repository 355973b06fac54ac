/*
 * Draws a liquid blaze burner with Flywheel instances: a head plus optional goggles, hat and two
 * rod layers. On construction, and on each frame that passes the frustum and distance checks,
 * animate picks five partial models from the heat level and from how far the head is pushed down.
 * It rebuilds every instance only when that list differs from the one shown, then places each part
 * that exists. Instances are made full-bright, so light updates do nothing, and deleteParts is the
 * one place that deletes and nulls the part fields.
 */
package com.ixnenix.createrancher.content.burner;

import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerRenderer;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.model.Models;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.engine_room.flywheel.lib.visual.AbstractBlockEntityVisual;
import dev.engine_room.flywheel.lib.visual.SimpleDynamicVisual;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.createmod.catnip.math.AngleHelper;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;

public class LiquidBlazeBurnerVisual extends AbstractBlockEntityVisual<LiquidBlazeBurnerBlockEntity> implements SimpleDynamicVisual {
    @Nullable private TransformedInstance head;
    @Nullable private TransformedInstance goggles;
    @Nullable private TransformedInstance hat;
    @Nullable private TransformedInstance rods;
    @Nullable private TransformedInstance rods2;
    /**
     * Starts empty so the first animate call always differs from the five-slot list that models
     * returns, which forces the first build.
     */
    private List<PartialModel> shownModels = List.of();

    public LiquidBlazeBurnerVisual(VisualizationContext ctx, LiquidBlazeBurnerBlockEntity blockEntity, float partialTick) {
        super(ctx, blockEntity, partialTick);
        // Builds and places the instances at once, so the burner is visible before the first
        // beginFrame.
        animate(partialTick);
    }

    @Override
    public void beginFrame(DynamicVisual.Context ctx) {
        // Off-screen or distance-limited burners skip the whole frame and keep the transforms from
        // the last frame that ran.
        if (!isVisible(ctx.frustum()) || doDistanceLimitThisFrame(ctx)) return;
        animate(ctx.partialTick());
    }

    /**
     * Returns exactly five slots in a fixed order (head, goggles, hat, rods, rods2), with null for
     * an absent part; animate reads them by these indexes.
     */
    private List<PartialModel> models(BlazeBurnerBlock.HeatLevel heatLevel, boolean blockAbove) {
        List<PartialModel> models = new ArrayList<>(5);
        // With no heat all five slots are null, so head stays null and animate returns before
        // placing anything.
        if (heatLevel == BlazeBurnerBlock.HeatLevel.NONE) {
            for (int i = 0; i < 5; i++) models.add(null);
            return models;
        }

        PartialModel blaze = BlazeBurnerRenderer.getBlazeModel(heatLevel, blockAbove);
        models.add(blaze);
        // The inert blaze gets the small goggles.
        models.add(blockEntity.goggles ? (blaze == AllPartialModels.BLAZE_INERT ? AllPartialModels.BLAZE_GOGGLES_SMALL : AllPartialModels.BLAZE_GOGGLES) : null);
        // The train hat wins over the logistics hat when both flags are set.
        models.add(blockEntity.hat ? AllPartialModels.TRAIN_HAT : (blockEntity.stockKeeper ? AllPartialModels.LOGISTICS_HAT : null));
        // Rods appear from FADING upward; SEETHING swaps in the super rod models for both layers.
        boolean hasRods = heatLevel.isAtLeast(BlazeBurnerBlock.HeatLevel.FADING);
        models.add(!hasRods ? null : (heatLevel == BlazeBurnerBlock.HeatLevel.SEETHING ? AllPartialModels.BLAZE_BURNER_SUPER_RODS : AllPartialModels.BLAZE_BURNER_RODS));
        models.add(!hasRods ? null : (heatLevel == BlazeBurnerBlock.HeatLevel.SEETHING ? AllPartialModels.BLAZE_BURNER_SUPER_RODS_2 : AllPartialModels.BLAZE_BURNER_RODS_2));
        return models;
    }

    @Nullable
    private TransformedInstance make(@Nullable PartialModel model) {
        // A null slot gives a null field, which animate checks before placing that part.
        if (model == null) return null;
        TransformedInstance inst = instancerProvider()
                .instancer(InstanceTypes.TRANSFORMED, Models.partial(model))
                .createInstance();
        // Set once at creation, so updateLight has no work to do.
        inst.light(LightTexture.FULL_BRIGHT);
        return inst;
    }

    private void animate(float partialTicks) {
        BlazeBurnerBlock.HeatLevel heatLevel = blockEntity.getHeatLevelFromBlock();
        float headOffset = blockEntity.headAnimation.getValue(partialTicks) * 0.175f;
        // The head counts as pressed down once the animation value passes about 0.714, because
        // 0.714 × 0.175 ≈ 0.125.
        boolean blockAbove = headOffset > .125f;

        List<PartialModel> wanted = models(heatLevel, blockAbove);
        // Old instances are deleted before the new ones are made, so parts are never leaked or
        // doubled, and nothing is rebuilt while the heat level and head state hold steady.
        if (!wanted.equals(shownModels)) {
            deleteParts();
            shownModels = wanted;
            head = make(wanted.get(0));
            goggles = make(wanted.get(1));
            hat = make(wanted.get(2));
            rods = make(wanted.get(3));
            rods2 = make(wanted.get(4));
        }

        if (head == null)
            return;

        float horizontalAngle = AngleHelper.rad(blockEntity.getHeadAngle(partialTicks));
        float[] bobbing = LiquidBlazeBurnerRenderer.bob(level, heatLevel, blockEntity.hashCode());
        // The head sinks by three quarters of the offset; for example with no bobbing and an
        // offset of 0.175 this gives 0 − 0.13125 + 0.0625 = −0.06875.
        float headY = bobbing[0] - headOffset * .75f + .0625f;
        float shaftY = .125f;

        head.setIdentityTransform().translate(getVisualPosition()).translate(0, headY, 0).rotateCentered(horizontalAngle, Direction.UP).setChanged();

        if (goggles != null) goggles.setIdentityTransform()
                .translate(getVisualPosition())
                .translate(0, headY + .5f, 0)
                .rotateCentered(horizontalAngle, Direction.UP)
                .setChanged();

        if (hat != null) {
            hat.setIdentityTransform().translate(getVisualPosition()).translate(0, headY, 0);
            // On the inert blaze the hat sits half a block up and is scaled to 0.75 about the
            // centre; otherwise it sits three quarters of a block up.
            if (shownModels.get(0) == AllPartialModels.BLAZE_INERT) hat.translateY(.5f).center().scale(.75f).uncenter();
            else hat.translateY(.75f);
            // The hat turns half a circle beyond the head angle before its final half-block shift
            // in x and z.
            hat.rotateCentered(horizontalAngle + Mth.PI, Direction.UP).translate(.5f, 0, .5f).setChanged();
        }

        // The rods rise as the head offset grows, while the head sinks, and each layer takes its
        // own bobbing value.
        if (rods != null) rods.setIdentityTransform().translate(getVisualPosition()).translate(0, bobbing[1] + headOffset + .125f + shaftY, 0).setChanged();
        if (rods2 != null) rods2.setIdentityTransform().translate(getVisualPosition()).translate(0, bobbing[2] + headOffset - .1875f + shaftY, 0).setChanged();
    }

    /**
     * Deletes each live instance and then nulls all five fields, so no later frame can touch a
     * deleted instance.
     */
    private void deleteParts() {
        for (var part : new TransformedInstance[]{head, goggles, hat, rods, rods2}) {
            if (part != null) part.delete();
        }
        rods2 = null;
        rods = null;
        hat = null;
        goggles = null;
        head = null;
    }

    @Override
    public void updateLight(float partialTick) {
        // Instances are already fullbright.
    }

    @Override
    protected void _delete() {
        deleteParts();
    }

    @Override
    public void collectCrumblingInstances(Consumer<Instance> consumer) {
    }
}
