package com.ixnenix.createrancher.mixin;

import com.ixnenix.createrancher.content.fluid.LavaInteractions;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.LavaFluid;
import net.neoforged.neoforge.event.EventHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When lava flows down into a fluid that has a {@link LavaInteractions} rule,
 * places the rule's block instead of letting the lava spread.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@Mixin(LavaFluid.class)
public abstract class LavaFluidMixin {

    /**
     * Runs before vanilla spreadTo. Cancelling it skips vanilla spreading for that step.
     */
    @Inject(method = "spreadTo", at = @At("HEAD"), cancellable = true)
    private void createrancher$intoTheModsFluids(LevelAccessor level, BlockPos pos, BlockState state,
                                                 Direction direction, FluidState spreading, CallbackInfo ci) {
        // Only lava flowing straight down is handled. Sideways flow and other fluids keep vanilla
        // behaviour.
        if (direction != Direction.DOWN || !spreading.is(FluidTags.LAVA))
            return;
        // The rule is looked up by the fluid already at the target position, not by the block
        // there.
        LavaInteractions.Interaction interaction = LavaInteractions.of(level.getFluidState(pos).getType());
        if (interaction == null)
            return; //no rule for this fluid, vanilla handles it

        // The block is placed only if the target is a liquid block. UPDATE_ALL sends a block update
        // and notifies clients. The event hook may replace the state.
        if (state.getBlock() instanceof LiquidBlock)
            level.setBlock(pos, EventHooks.fireFluidPlaceBlockEvent(level, pos, pos, interaction.fromAbove().defaultBlockState()), Block.UPDATE_ALL);
        level.levelEvent(1501, pos, 0); //lava fizz
        // Cancels even when no block was placed, so lava never spreads into a fluid that has a
        // rule.
        ci.cancel();
    }
}
