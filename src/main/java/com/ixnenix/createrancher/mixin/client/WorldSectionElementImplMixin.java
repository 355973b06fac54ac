/*
 * Runs after Ponder builds a world section's structure buffer. When that buffer is a
 * ShadeSeparatingSuperByteBuffer, it turns on the buffer's invertFakeDiffuseNormal flag through
 * the accessor and then returns the same buffer object.
 */
package com.ixnenix.createrancher.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import javax.annotation.ParametersAreNonnullByDefault;

import net.createmod.catnip.render.ShadeSeparatingSuperByteBuffer;
import net.createmod.catnip.render.SuperByteBuffer;
import net.createmod.ponder.foundation.element.WorldSectionElementImpl;
import net.minecraft.MethodsReturnNonnullByDefault;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = WorldSectionElementImpl.class, remap = false)
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public abstract class WorldSectionElementImplMixin {
    @ModifyReturnValue(
        method = "buildStructureBuffer",
        at = @At("RETURN")
    )
    private SuperByteBuffer createrancher$lightUnshadedFaces(SuperByteBuffer buffer) {
        // The accessor interface is mixed into ShadeSeparatingSuperByteBuffer, so both checks
        // match the same buffers; any other buffer type is returned untouched.
        if (buffer instanceof ShadeSeparatingSuperByteBuffer && buffer instanceof ShadeSeparatingSuperByteBufferAccessor accessor) {
            accessor.createrancher$setInvertFakeDiffuseNormal(true);
        }
        return buffer;
    }
}
