/*
 * Mixin into MultiBufferSource.BufferSource. Before a single render type's batch is ended, it
 * calls OpaqueBatching.beforeSeeThrough with this source, but only for render types that sort on
 * upload. Other render types end their batch with no extra call.
 */
package com.ixnenix.createrancher.mixin.client;

import com.ixnenix.createrancher.content.render.OpaqueBatching;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Signals {@link OpaqueBatching} when a buffer source draws a see-through batch.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@Mixin(MultiBufferSource.BufferSource.class)
public abstract class BufferSourceMixin {

    /**
     * HEAD runs this before the batch is drawn, so the held opaque layers are drawn under it.
     * OpaqueBatching itself ignores every source but the main one.
     */
    @Inject(method = "endBatch(Lnet/minecraft/client/renderer/RenderType;)V", at = @At("HEAD"))
    private void createrancher$drawHeldFirst(RenderType type, CallbackInfo ci) {
        // sortOnUpload marks the see-through types whose quads are sorted. The cast through Object
        // is needed because the mixin class is not declared as a BufferSource.
        if (type.sortOnUpload())
            OpaqueBatching.beforeSeeThrough((MultiBufferSource) (Object) this);
    }
}
