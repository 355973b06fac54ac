/*
 * Mixin accessor that exposes private fields of Create's mechanical arm block entity: its input
 * and output interaction points, the redstone lock, the refresh flag and saved point tag, the
 * goggles flag, the animation phase and chased point, the four joint angles and the held item.
 * Code casts an ArmBlockEntity to this interface to read or write them. remap is off because the
 * target is Create's class rather than Minecraft's, so field names are matched as written.
 */
package com.ixnenix.createrancher.mixin;

import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import net.createmod.catnip.animation.LerpedFloat;
import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for internal fields of Create's {@link ArmBlockEntity}.
 */
@Mixin(value = ArmBlockEntity.class, remap = false)
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
public interface ArmBlockEntityAccessor {

    // --- interaction point lists ---------------------------------------------
    @Accessor("inputs")
    List<ArmInteractionPoint> createrancher$getInputs();

    /**
     * Getters of object fields return the arm's own list, so edits to it change the arm's outputs
     * directly.
     */
    @Accessor("outputs")
    List<ArmInteractionPoint> createrancher$getOutputs();

    // --- gates ---------------------------------------------------------------
    @Accessor("redstoneLocked")
    boolean createrancher$isRedstoneLocked();

    // --- interaction-point refresh flag ---------------------------------------
    @Accessor("updateInteractionPoints")
    boolean createrancher$isUpdatingInteractionPoints();

    @Accessor("updateInteractionPoints")
    void createrancher$setUpdatingInteractionPoints(boolean value);

    @Accessor("interactionPointTag")
    void createrancher$setInteractionPointTag(ListTag tag);

    // --- arm flags -----------------------------------------------------------
    @Accessor("goggles")
    boolean createrancher$hasGoggles();

    // --- animation phase + point chase ---------------------------------------
    @Accessor("phase")
    ArmBlockEntity.Phase createrancher$getPhase();

    @Accessor("phase")
    void createrancher$setPhase(ArmBlockEntity.Phase phase);

    @Accessor("chasedPointProgress")
    float createrancher$getChasedPointProgress();

    @Accessor("chasedPointProgress")
    void createrancher$setChasedPointProgress(float progress);

    @Accessor("chasedPointIndex")
    void createrancher$setChasedPointIndex(int index);

    // --- joint angles --------------------------------------------------------
    @Accessor("baseAngle")
    LerpedFloat createrancher$getBaseAngle();

    /**
     * The angle objects are returned as the arm holds them, so setting their values changes that
     * joint's angle on the arm itself.
     */
    @Accessor("lowerArmAngle")
    LerpedFloat createrancher$getLowerArmAngle();

    @Accessor("upperArmAngle")
    LerpedFloat createrancher$getUpperArmAngle();

    @Accessor("headAngle")
    LerpedFloat createrancher$getHeadAngle();

    /** Sets the item the arm is holding. */
    @Accessor("heldItem")
    void createrancher$setHeldItem(ItemStack heldItem);
}
