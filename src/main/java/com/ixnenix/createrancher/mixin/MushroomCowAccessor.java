/*
 * Reads and replaces the suspicious stew effects a mooshroom holds, where null is a valid value
 * both ways.
 */
package com.ixnenix.createrancher.mixin;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.item.component.SuspiciousStewEffects;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@Mixin(MushroomCow.class)
public interface MushroomCowAccessor {
    @Nullable
    @Accessor("stewEffects")
    SuspiciousStewEffects createrancher$getStewEffects();

    @Accessor("stewEffects")
    void createrancher$setStewEffects(@Nullable SuspiciousStewEffects stewEffects);
}
