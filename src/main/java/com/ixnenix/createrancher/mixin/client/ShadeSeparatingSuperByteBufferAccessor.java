/*
 * Exposes a setter for the invertFakeDiffuseNormal field of ShadeSeparatingSuperByteBuffer, so
 * other mixins can cast a buffer to this interface and change the flag after the buffer is built.
 */
package com.ixnenix.createrancher.mixin.client;

import javax.annotation.ParametersAreNonnullByDefault;

import net.createmod.catnip.render.ShadeSeparatingSuperByteBuffer;
import net.minecraft.MethodsReturnNonnullByDefault;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = ShadeSeparatingSuperByteBuffer.class, remap = false)
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public interface ShadeSeparatingSuperByteBufferAccessor {
    @Mutable
    @Accessor(value = "invertFakeDiffuseNormal")
    void createrancher$setInvertFakeDiffuseNormal(boolean invertFakeDiffuseNormal);
}
