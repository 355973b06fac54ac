/*
 * Keeps the shearer's arm, head and blades as Flywheel instances on top of the cog that the base
 * visual rotates, and re-poses them each frame. The constructor fixes the block-level part of the
 * pose once; animate builds each frame's arm pose on top of it inside a push and pop, using the
 * same angle offsets and blade transform as MechanicalShearerRenderer. All six part instances sit
 * in parts, so lighting, deletion and crumbling handle them together.
 */
package com.ixnenix.createrancher.content.shearer.client;

import com.ixnenix.createrancher.content.shearer.MechanicalShearerBlockEntity;
import com.ixnenix.createrancher.index.PartialModelRegistry;
import com.ixnenix.createrancher.mixin.ArmBlockEntityAccessor;
import com.simibubi.create.content.kinetics.base.SingleAxisRotatingVisual;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlock;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmRenderer;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.AbstractInstance;
import dev.engine_room.flywheel.lib.instance.FlatLit;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.model.Models;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.engine_room.flywheel.lib.transform.TransformStack;
import dev.engine_room.flywheel.lib.util.RecyclingPoseStack;
import dev.engine_room.flywheel.lib.visual.SimpleDynamicVisual;

import java.util.List;
import java.util.function.Consumer;

/**
 * Flywheel counterpart of {@link MechanicalShearerRenderer}: the arm parts, the shears head and
 * both blades as instances, animated every frame.
 */
public class MechanicalShearerVisual extends SingleAxisRotatingVisual<MechanicalShearerBlockEntity>
    implements SimpleDynamicVisual {

    private final TransformedInstance base;
    private final TransformedInstance lowerBody;
    private final TransformedInstance upperBody;
    private final TransformedInstance head;
    private final TransformedInstance leftBlade;
    private final TransformedInstance rightBlade;
    /**
     * Any new part instance must be added here too, or it won't be relit, deleted or shown
     * crumbling.
     */
    private final List<TransformedInstance> parts;
    /**
     * Keeps the constructor's block placement at its bottom; animate pops back down to it and
     * never below.
     */
    private final RecyclingPoseStack poseStack = new RecyclingPoseStack();

    public MechanicalShearerVisual(VisualizationContext context, MechanicalShearerBlockEntity blockEntity,
        float partialTick) {
        // The base visual draws and spins the cog from this model.
        super(context, blockEntity, partialTick, Models.partial(PartialModelRegistry.FEEDER_COG));

        base = part(PartialModelRegistry.FEEDER_BASE);
        lowerBody = part(PartialModelRegistry.FEEDER_LOWER_BODY);
        upperBody = part(PartialModelRegistry.FEEDER_UPPER_BODY);
        head = part(PartialModelRegistry.SHEARER_HEAD);
        leftBlade = part(PartialModelRegistry.SHEARER_BLADE_LEFT);
        rightBlade = part(PartialModelRegistry.SHEARER_BLADE_RIGHT);
        parts = List.of(base, lowerBody, upperBody, head, leftBlade, rightBlade);

        // Set once: the visual position, centering and ceiling flip don't change between frames,
        // so animate only adds on top of them.
        var msr = TransformStack.of(poseStack);
        msr.translate(getVisualPosition());
        msr.center();
        if (blockState.getValue(ArmBlock.CEILING)) {
            msr.rotateXDegrees(180);
        }

        // Gives the parts a pose before the first beginFrame call.
        animate(partialTick);
    }

    private TransformedInstance part(PartialModel model) {
        // Each call creates a fresh instance of the given model from the context's instancer.
        return instancerProvider().instancer(InstanceTypes.TRANSFORMED, Models.partial(model)).createInstance();
    }

    public void beginFrame(DynamicVisual.Context ctx) {
        // Runs every frame so the arm follows its interpolated angles at this partial tick.
        animate(ctx.partialTick());
    }

    private void animate(float pt) {
        var arm = (ArmBlockEntityAccessor) blockEntity;
        float baseAngle = arm.createrancher$getBaseAngle().getValue(pt);
        float lowerArmAngle = arm.createrancher$getLowerArmAngle().getValue(pt) - 135;
        float upperArmAngle = arm.createrancher$getUpperArmAngle().getValue(pt) - 90;
        float headAngle = arm.createrancher$getHeadAngle().getValue(pt);

        // Everything pushed from here is popped at the end, so the next frame starts again from
        // the constructor's pose.
        poseStack.pushPose();
        var msr = TransformStack.of(poseStack);

        ArmRenderer.transformBase(msr, baseAngle);
        // setChanged flags the instance so its new transform is picked up.
        base.setTransform(poseStack).setChanged();

        ArmRenderer.transformLowerArm(msr, lowerArmAngle);
        lowerBody.setTransform(poseStack).setChanged();

        ArmRenderer.transformUpperArm(msr, upperArmAngle);
        upperBody.setTransform(poseStack).setChanged();

        ArmRenderer.transformHead(msr, headAngle);
        head.setTransform(poseStack).setChanged();

        float open = blockEntity.getShearsOpen(pt);
        // flip 1 poses the left blade and -1 the right; the inner push and pop keep each blade's
        // turn out of the other's transform.
        for (int flip = 1; flip >= -1; flip -= 2) {
            poseStack.pushPose();
            MechanicalShearerRenderer.transformBlade(msr, flip, open);
            (flip > 0 ? leftBlade : rightBlade).setTransform(poseStack).setChanged();
            poseStack.popPose();
        }
        poseStack.popPose();
    }

    @Override
    public void updateLight(float partialTick) {
        super.updateLight(partialTick);
        // relight takes FlatLit varargs
        relight(parts.toArray(FlatLit[]::new));
    }

    @Override
    protected void _delete() {
        super._delete();
        // The parts were created by this visual, so it deletes them alongside the base class's own
        // cleanup.
        parts.forEach(AbstractInstance::delete);
    }

    @Override
    public void collectCrumblingInstances(Consumer<Instance> consumer) {
        super.collectCrumblingInstances(consumer);
        // Adding the parts makes the block-breaking overlay cover the arm and blades, not only the
        // cog.
        parts.forEach(consumer);
    }
}
