/*
 * Adds grate state to Create's belt block entity and implements the mod's grated-belt interface
 * for it. Two fields, a flag and a metal, are saved in write and restored in read. On a client
 * packet, read compares the old and new values and tells the client code to redraw the grate or
 * casing. getModelData feeds the grated casing slopes to the belt model when the block state can
 * hold a grate, and the server-side tick drops the grate once the state can no longer hold it.
 */
package com.ixnenix.createrancher.mixin;

import com.ixnenix.createrancher.content.grate.BeltGrates;
import com.ixnenix.createrancher.content.grate.GrateMetal;
import com.ixnenix.createrancher.content.grate.GratedBelt;
import com.ixnenix.createrancher.content.grate.client.BeltGrateClient;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltModel;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Grate state on the belt — synced, persisted, and passed on to the belt model. */
@Mixin(BeltBlockEntity.class)
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public abstract class BeltBlockEntityMixin implements GratedBelt {

    @Unique private static final String createrancher$GRATE_KEY = "CreateRancherGrate";
    /** Only written when the grate isn't plain. */
    @Unique private static final String createrancher$METAL_KEY = "CreateRancherGrateMetal";
    @Unique private boolean createrancher$grated;
    @Unique private GrateMetal createrancher$metal = GrateMetal.PLAIN;
    /**
     * Casing seen on the last client sync; read compares against it to spot casing changes.
     */
    @Unique private BeltBlockEntity.CasingType createrancher$lastCasing = BeltBlockEntity.CasingType.NONE;

    @Override
    public boolean createrancher$isGrated() {
        return createrancher$grated;
    }

    @Override
    public void createrancher$setGrated(boolean grated) {
        this.createrancher$grated = grated;
    }

    @Override
    public GrateMetal createrancher$getGrateMetal() {
        return createrancher$metal;
    }

    @Override
    public void createrancher$setGrateMetal(GrateMetal metal) {
        this.createrancher$metal = metal;
    }

    @Inject(method = "write", at = @At("TAIL"))
    private void createrancher$writeGrate(CompoundTag compound, HolderLookup.Provider registries,
                                          boolean clientPacket, CallbackInfo ci) {
        // Nothing is written for an ungrated belt, and read then finds the grate key absent, which
        // getBoolean reports as false.
        if (createrancher$grated) compound.putBoolean(createrancher$GRATE_KEY, true);
        // Metal is saved only for grated belts, so a non-plain metal on an ungrated belt is not
        // kept.
        if (createrancher$grated && createrancher$metal != GrateMetal.PLAIN)
            compound.putString(createrancher$METAL_KEY, createrancher$metal.getName());
    }

    @Inject(method = "read", at = @At("RETURN"))
    private void createrancher$readGrate(CompoundTag compound, HolderLookup.Provider registries,
                                         boolean clientPacket, CallbackInfo ci) {
        // On client sync, notify the client of grate or casing changes so the belt is redrawn.
        boolean wasGrated = createrancher$grated;
        GrateMetal wasMetal = createrancher$metal;
        // Both fields are overwritten from the tag on every read, whether it comes from a server
        // load or a client packet.
        createrancher$grated = compound.getBoolean(createrancher$GRATE_KEY);
        createrancher$metal = GrateMetal.byName(compound.getString(createrancher$METAL_KEY));
        BeltBlockEntity be = (BeltBlockEntity) (Object) this;
        Level world = be.getLevel();
        // Change notifications run only for client packets in a client-side level; loading from
        // disk or reading on the server just sets the fields.
        if (clientPacket && world != null && world.isClientSide) {
            if (wasGrated != createrancher$grated || wasMetal != createrancher$metal)
                BeltGrateClient.onGrateChanged(be);
            // Casing is tracked separately from the grate, so a casing change alone also triggers
            // a redraw, and the stored casing is refreshed on each client packet.
            if (createrancher$lastCasing != be.casing) BeltGrateClient.onCasingChanged(be);
            createrancher$lastCasing = be.casing;
            return;
        }
    }

    /** Passes the grated casing slopes to the model and hides the belt cover while grated. */
    @ModifyReturnValue(method = "getModelData", at = @At("RETURN"))
    private ModelData createrancher$addGrate(ModelData data) {
        BeltBlockEntity be = (BeltBlockEntity) (Object) this;
        // Model data is left unchanged when the belt is ungrated, or when the current block state
        // cannot hold a grate even though the flag is still set.
        if (!createrancher$grated || !BeltGrates.canHoldGrate(be.getBlockState())) return data;
        // derive copies the existing data, so the belt's own properties stay and only the grate
        // slopes and a disabled cover are added.
        return data.derive()
            .with(BeltGrates.GRATED_CASING_PROPERTY, BeltGrates.casingSlopes(be))
            .with(BeltModel.COVER_PROPERTY, false)
            .build();
    }

    /** Drops the grate once the belt can no longer hold it. */
    @Inject(method = "tick", at = @At("HEAD"))
    private void createrancher$checkGrate(CallbackInfo ci) {
        BeltBlockEntity be = (BeltBlockEntity) (Object) this;
        Level level = be.getLevel();
        // Checked at the head of each tick, on the server only, and only while the flag is set.
        if (createrancher$grated && level != null && !level.isClientSide
                && !BeltGrates.canHoldGrate(be.getBlockState()))
            BeltGrates.dropGrate(level, be.getBlockPos());
    }

}
