/*
 * Gives other code access to a fishing hook's bite state, luck, lure speed and open-water flag,
 * and lets it run the hook's open-water check for one position.
 */
package com.ixnenix.createrancher.mixin;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.projectile.FishingHook;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@Mixin(FishingHook.class)
public interface FishingHookAccessor {
    @Accessor("nibble")
    int createrancher$getNibble();

    @Accessor("nibble")
    void createrancher$setNibble(int nibble);

    @Accessor("biting")
    boolean createrancher$isBiting();

    @Accessor("luck")
    int createrancher$getLuck();

    @Mutable
    @Accessor("luck")
    void createrancher$setLuck(int luck);

    @Mutable
    @Accessor("lureSpeed")
    void createrancher$setLureSpeed(int lureSpeed);

    @Accessor("openWater")
    void createrancher$setOpenWater(boolean openWater);

    /**
     * Calls the hook's own check; the stored open-water flag changes only through the setter
     * above.
     */
    @Invoker("calculateOpenWater")
    boolean createrancher$calculateOpenWater(BlockPos pos);
}
