/*
 * Mixin into Create's BeltRenderer.renderSafe. At the start of the method it draws the belt's
 * grate through the buffer source when the level has no Flywheel visualisation. It also adds
 * BeltGrateClient.itemDrop to the y argument of PoseStack.translate in that method, moving the
 * items drawn on the belt.
 */
package com.ixnenix.createrancher.mixin.client;

import com.ixnenix.createrancher.content.grate.client.BeltGrateClient;
import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltRenderer;

import dev.engine_room.flywheel.api.visualization.VisualizationManager;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.renderer.MultiBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client side of the belt grate when Flywheel draws nothing: each grated segment draws its grate,
 * and items on the belt sink into grated segments.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@Mixin(value = BeltRenderer.class, remap = false)
public abstract class BeltRendererMixin {

    @Inject(method = "renderSafe", at = @At("HEAD"))
    private void createrancher$renderGrate(BeltBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer,
            int light, int overlay, CallbackInfo ci) {
        // When Flywheel supports visualisation for this level, this hook draws nothing.
        if (!VisualizationManager.supportsVisualization(be.getLevel()))
            BeltGrateClient.renderGrate(be, ms, buffer, light);
    }

    /** The item's height on the belt, lowered where it passes over a grate. */
    @ModifyArg(method = "renderSafe", at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;translate(DDD)V"), index = 1)
    private double createrancher$sinkItem(double y, @Local(argsOnly = true) BeltBlockEntity be, @Local(ordinal = 1) float offset) {
        // The drop is added to whatever y Create computed, so the item's sideways position is
        // untouched.
        return y + BeltGrateClient.itemDrop(be, offset);
    }
}
