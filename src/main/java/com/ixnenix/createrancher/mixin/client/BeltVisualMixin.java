/*
 * Adds one extra transformed instance for a grate to Create's belt visual and ties it to the
 * visual's lifecycle. While the visual is built, belt partials that are not bottom parts can be
 * swapped for a lowered model. After the constructor, the grate instance is created and placed.
 * Later hooks relight it, delete it and hand it to crumbling alongside the belt's own instances.
 * The field stays null when BeltGrateClient reports no grate, and every hook checks for that.
 */
package com.ixnenix.createrancher.mixin.client;

import com.ixnenix.createrancher.content.grate.client.BeltGrateClient;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityVisual;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltVisual;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.FlatLit;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.model.Models;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import java.util.function.Consumer;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client side of the belt grate: lowers the belt model under a grate and adds
 * an instanced grate to the belt visual.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@Mixin(BeltVisual.class)
public abstract class BeltVisualMixin extends KineticBlockEntityVisual<BeltBlockEntity> {

    /**
     * Set at most once, in the constructor hook, and never reassigned.
     */
    @Unique
    @Nullable
    private TransformedInstance createrancher$grate;

    /**
     * Exists only to satisfy the superclass constructor; none of the code here calls it.
     */
    private BeltVisualMixin(VisualizationContext context, BeltBlockEntity blockEntity, float partialTick) {
        super(context, blockEntity, partialTick);
    }

    /**
     * Wraps each getBeltPartial call in the constructor. Bottom partials always come from the
     * original call. Other partials use the lowered model when BeltGrateClient returns one, so
     * with bottom false and no lowered model the original is still called.
     */
    @WrapOperation(
        method = "<init>",
        at = @At(value = "INVOKE",
            target = "Lcom/simibubi/create/content/kinetics/belt/BeltRenderer;getBeltPartial(ZZZZ)Ldev/engine_room/flywheel/lib/model/baked/PartialModel;"))
    private PartialModel createrancher$lowerBeltUnderGrate(boolean diagonal, boolean start, boolean end, boolean bottom,
                                                           Operation<PartialModel> original) {
        PartialModel lowered = bottom ? null : BeltGrateClient.getLoweredBelt((BeltBlockEntity) blockEntity);
        return lowered != null ? lowered : original.call(diagonal, start, end, bottom);
    }

    @Inject(method = "<init>", at = @At("RETURN"))
    private void createrancher$addGrate(VisualizationContext context, BeltBlockEntity blockEntity, float partialTick,
                                        CallbackInfo ci) {
        PartialModel grate = BeltGrateClient.getGrate(blockEntity);
        if (grate == null)
            return;

        // The transform is set only here, so the grate stays fixed and is not changed by updates.
        // It is moved to the visual position, then turned about the block's center by modelYRot.
        createrancher$grate = instancerProvider().instancer(InstanceTypes.TRANSFORMED, Models.partial(grate)).createInstance();
        createrancher$grate.setIdentityTransform()
            .translate(getVisualPosition())
            .center()
            .rotateYDegrees(BeltGrateClient.modelYRot(blockState))
            .uncenter()
            .setChanged();
        // Lit at creation; later light changes reach it through the updateLight hook.
        relight(new FlatLit[]{createrancher$grate});
    }

    /**
     * Runs after the belt's own relight, so the grate gets the same light update.
     */
    @Inject(method = "updateLight", at = @At("TAIL"))
    private void createrancher$relightGrate(float partialTick, CallbackInfo ci) {
        if (createrancher$grate != null)
            relight(new FlatLit[]{createrancher$grate});
    }

    /**
     * Deletes the grate along with the belt's instances so it does not outlive the visual.
     */
    @Inject(method = "_delete", at = @At("TAIL"))
    private void createrancher$deleteGrate(CallbackInfo ci) {
        if (createrancher$grate != null)
            createrancher$grate.delete();
    }

    /**
     * Passes the grate to the consumer too, so a crumbling overlay covers it like the belt.
     */
    @Inject(method = "collectCrumblingInstances", at = @At("TAIL"))
    private void createrancher$crumbleGrate(Consumer<Instance> consumer, CallbackInfo ci) {
        if (createrancher$grate != null)
            consumer.accept(createrancher$grate);
    }
}
