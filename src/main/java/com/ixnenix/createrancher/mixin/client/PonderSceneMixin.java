/*
 * Adds a tick counter to each ponder scene and exposes it through the AugerPonderTicks.Counted
 * interface. The counter starts at zero when the scene object is made and rises by one at the
 * start of each tick call. Nothing here resets it.
 */
package com.ixnenix.createrancher.mixin.client;

import com.ixnenix.createrancher.content.auger.AugerPonderTicks;

import javax.annotation.ParametersAreNonnullByDefault;

import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.MethodsReturnNonnullByDefault;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Counts the ticks of the ponder scene, for {@link
 * com.ixnenix.createrancher.content.auger.AugerPonderTicks}.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@Mixin(value = PonderScene.class, remap = false)
public abstract class PonderSceneMixin implements AugerPonderTicks.Counted {

    @Unique
    private long createrancher$ticks;

    /**
     * Counted at HEAD, so during a tick the value already includes that tick: it reads 1 during
     * the first tick.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void createrancher$countTick(CallbackInfo ci) {
        createrancher$ticks++;
    }

    @Override
    public long createrancher$ticks() {
        return createrancher$ticks;
    }
}
