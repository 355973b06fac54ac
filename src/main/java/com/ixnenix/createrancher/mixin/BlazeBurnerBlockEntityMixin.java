/*
 * Takes over the burner's fuel intake for a biofuel bucket and keeps a flag that follows that fuel
 * for as long as it burns. The HEAD hook on tryUpdateFuel handles the bucket itself and cancels
 * the original. The RETURN hook clears the flag once any other item is really accepted. The tick
 * hook ends the biofuel burn on the server. The write and read hooks carry the flag through NBT.
 */
package com.ixnenix.createrancher.mixin;

import com.ixnenix.createrancher.index.FluidRegistry;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlockEntity;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets blaze burners take a biofuel bucket as SPECIAL fuel. Whether the
 * current SPECIAL fuel came from biofuel is tracked in
 * {@code createrancher$biofuel}, which is saved and loaded with the burner.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@Mixin(value = BlazeBurnerBlockEntity.class, remap = false)
public abstract class BlazeBurnerBlockEntityMixin {

    /**
     * The key is written only while the flag is true, and a tag without it reads back as false.
     */
    @Unique
    private static final String createrancher$BIOFUEL_KEY = "CreateRancherBiofuel";

    @Shadow
    protected BlazeBurnerBlockEntity.FuelType activeFuel;

    @Shadow
    protected int remainingBurnTime;

    @Shadow
    public boolean isCreative;

    /**
     * True while the current SPECIAL burn came from a biofuel bucket. It is set only by the HEAD
     * hook and cleared by the RETURN hook or the tick hook.
     */
    @Unique
    private boolean createrancher$biofuel;

    @Shadow
    protected abstract void playSound();

    /**
     * For a biofuel bucket this always sets a return value, which cancels the original, so the
     * original logic never handles the bucket; any other item falls through untouched.
     */
    @Inject(method = "tryUpdateFuel", at = @At("HEAD"), cancellable = true)
    private void createrancher$takeBiofuel(ItemStack stack, boolean forceOverflow, boolean simulate,
                                           CallbackInfoReturnable<Boolean> cir) {
        if (!stack.is(FluidRegistry.BIOFUEL.get().getBucket()))
            return;
        BlazeBurnerBlockEntity self = (BlazeBurnerBlockEntity) (Object) this;
        // A creative burner refuses the bucket, and so does a burner with more than 500 ticks of
        // SPECIAL left: 501 ticks left is refused, 500 is accepted.
        if (isCreative || activeFuel == BlazeBurnerBlockEntity.FuelType.SPECIAL && remainingBurnTime > 500) {
            cir.setReturnValue(false);
            return;
        }

        // Leftover SPECIAL time is added to the bucket's time, so top-ups stack. Time from any
        // other active fuel is dropped: with 300 SPECIAL ticks left a bucket gives its burn time
        // plus 300.
        int burnTime = stack.getBurnTime(null) + (activeFuel == BlazeBurnerBlockEntity.FuelType.SPECIAL ? remainingBurnTime : 0);
        // Acceptance is reported before the simulate check, so a simulated call answers true but
        // changes no state.
        cir.setReturnValue(true);
        if (simulate)
            return;

        activeFuel = BlazeBurnerBlockEntity.FuelType.SPECIAL;
        remainingBurnTime = burnTime;
        createrancher$biofuel = true;
        // State is already updated at this point, so a missing level only skips the effects.
        Level level = self.getLevel();
        if (level == null)
            return;
        // The client only spawns particles; sounds and the block state update happen on the
        // server.
        if (level.isClientSide) {
            self.spawnParticleBurst(true);
            return;
        }
        // The heat level is read before updateBlockState, so the extra blaze sound plays only when
        // the heat level actually changed.
        BlazeBurnerBlock.HeatLevel before = self.getHeatLevelFromBlock();
        playSound();
        self.updateBlockState();
        if (before != self.getHeatLevelFromBlock())
            level.playSound(null, self.getBlockPos(), SoundEvents.BLAZE_AMBIENT, SoundSource.BLOCKS,
                0.125f + level.random.nextFloat() * 0.125f, 1.15f - level.random.nextFloat() * .25f);
    }

    /**
     * Simulated, refused or biofuel intakes leave the flag as it is.
     */
    @Inject(method = "tryUpdateFuel", at = @At("RETURN"))
    private void createrancher$otherFuel(ItemStack stack, boolean forceOverflow, boolean simulate,
                                         CallbackInfoReturnable<Boolean> cir) {
        if (!simulate && cir.getReturnValue()
                && !stack.is(FluidRegistry.BIOFUEL.get().getBucket()))
            createrancher$biofuel = false; //a regular fuel takes over
    }

    /**
     * Runs before the original tick, on the server only, and only while the flag is set.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void createrancher$goOut(CallbackInfo ci) {
        BlazeBurnerBlockEntity self = (BlazeBurnerBlockEntity) (Object) this;
        if (!createrancher$biofuel || self.getLevel() == null || self.getLevel().isClientSide)
            return;
        // A creative burner, or a different fuel type, means the tracked burn is over, so only the
        // flag is dropped and the fuel is left alone.
        if (isCreative || activeFuel != BlazeBurnerBlockEntity.FuelType.SPECIAL) {
            createrancher$biofuel = false; //the burner no longer runs on biofuel
            return;
        }
        // With one tick or fewer left, the burner is put out here. For example, remainingBurnTime
        // 1 sets NONE before the original tick runs.
        if (remainingBurnTime <= 1) {
            activeFuel = BlazeBurnerBlockEntity.FuelType.NONE;
            createrancher$biofuel = false;
        }
    }

    @Inject(method = "write", at = @At("HEAD"))
    private void createrancher$write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket,
                                     CallbackInfo ci) {
        // Nothing is written while the flag is false, so burners without biofuel keep the same NBT
        // as before.
        if (createrancher$biofuel)
            tag.putBoolean(createrancher$BIOFUEL_KEY, true);
    }

    @Inject(method = "read", at = @At("HEAD"))
    private void createrancher$read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket,
                                        CallbackInfo ci) {
        // Always overwrites the flag, so a tag without the key resets it to false.
        createrancher$biofuel = tag.getBoolean(createrancher$BIOFUEL_KEY);
    }
}
