/*
 * Calls OpaqueBatching.endOfBlockEntities at the start of endOutlineBatch, before any of the
 * original method's code runs.
 */
package com.ixnenix.createrancher.mixin.client;

import com.ixnenix.createrancher.content.render.OpaqueBatching;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.renderer.OutlineBufferSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Signals {@link OpaqueBatching} when the outline batch ends.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@Mixin(OutlineBufferSource.class)
public abstract class OutlineBufferSourceMixin {

    /**
     * The HEAD injection point puts the call ahead of the original body; at the end it would run
     * only after the outline batch had finished.
     */
    @Inject(method = "endOutlineBatch", at = @At("HEAD"))
    private void createrancher$drawHeld(CallbackInfo ci) {
        OpaqueBatching.endOfBlockEntities();
    }
}
