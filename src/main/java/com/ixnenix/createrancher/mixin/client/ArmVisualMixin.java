/*
 * Reskins Create's mechanical arm visual for feeder block entities by moving each existing
 * instance onto the feeder's version of the same arm part. The constructor hook runs after the
 * original has created every instance. It moves the cog, base, both body parts, claw and both
 * grips. The update hook moves the claw again, because its model depends on whether the arm has
 * goggles. Arms that are not feeders are left exactly as the original builds them.
 */
package com.ixnenix.createrancher.mixin.client;

import com.ixnenix.createrancher.content.feeder.FeederArmModels;
import com.ixnenix.createrancher.content.feeder.MechanicalFeederBlockEntity;
import com.ixnenix.createrancher.mixin.ArmBlockEntityAccessor;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.SingleAxisRotatingVisual;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmVisual;
import com.simibubi.create.foundation.render.AllInstanceTypes;

import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.model.Models;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import java.util.ArrayList;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Swaps the arm visual's parts for the feeder's models when the arm belongs
 * to a {@link MechanicalFeederBlockEntity}.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@Mixin(value = ArmVisual.class)
public abstract class ArmVisualMixin extends SingleAxisRotatingVisual<ArmBlockEntity> {

    /**
     * These are the instances the original constructor made. They are moved to other instancers,
     * never replaced, so the original update and delete code keeps working on them.
     */
    @Shadow
    @Final
    TransformedInstance base;

    @Shadow
    @Final
    TransformedInstance lowerBody;

    @Shadow
    @Final
    TransformedInstance upperBody;

    @Shadow
    @Final
    TransformedInstance claw;

    @Shadow
    @Final
    private ArrayList<TransformedInstance> clawGrips;

    /**
     * Exists only to satisfy the superclass constructor; none of the code here calls it.
     */
    private ArmVisualMixin(VisualizationContext context, ArmBlockEntity blockEntity, float partialTicks, Model model) {
        super(context, blockEntity, partialTicks, model);
    }

    @Inject(method = "<init>", at = @At("RETURN"))
    private void createrancher$feederParts(VisualizationContext context, ArmBlockEntity blockEntity,
                                           float partialTick, CallbackInfo ci) {
        if (!(blockEntity instanceof MechanicalFeederBlockEntity))
            return;
        // The cog is a rotating instance, so it moves through a ROTATING instancer, not the
        // TRANSFORMED one used for the other parts.
        instancerProvider().instancer(AllInstanceTypes.ROTATING,
            Models.partial(FeederArmModels.forFeeder(AllPartialModels.ARM_COG))).stealInstance(rotatingModel);
        createrancher$move(base, AllPartialModels.ARM_BASE);
        createrancher$move(lowerBody, AllPartialModels.ARM_LOWER_BODY);
        createrancher$move(upperBody, AllPartialModels.ARM_UPPER_BODY);
        createrancher$moveClaw();
        // Expects clawGrips to hold at least two instances, with the upper grip at index 0 and the
        // lower grip at index 1.
        createrancher$move(clawGrips.get(0), AllPartialModels.ARM_CLAW_GRIP_UPPER);
        createrancher$move(clawGrips.get(1), AllPartialModels.ARM_CLAW_GRIP_LOWER);
    }

    /**
     * Runs after each original update, so the claw follows a change in goggles.
     */
    @Inject(method = "update", at = @At("TAIL"))
    private void createrancher$feederClaw(float partialTick, CallbackInfo ci) {
        if (blockEntity instanceof MechanicalFeederBlockEntity)
            createrancher$moveClaw();
    }

    @Unique
    private void createrancher$moveClaw() {
        createrancher$move(claw, ((ArmBlockEntityAccessor) blockEntity).createrancher$hasGoggles()
            ? AllPartialModels.ARM_CLAW_BASE_GOGGLES : AllPartialModels.ARM_CLAW_BASE);
    }

    /**
     * FeederArmModels.forFeeder maps an arm part to the feeder's counterpart, and stealInstance
     * moves the existing instance into the instancer for that model.
     */
    @Unique
    private void createrancher$move(TransformedInstance part, PartialModel armPart) {
        instancerProvider().instancer(InstanceTypes.TRANSFORMED,
            Models.partial(FeederArmModels.forFeeder(armPart))).stealInstance(part);
    }
}
