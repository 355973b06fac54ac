/*
 * Flywheel instanced visual for the herder. SingleAxisRotatingVisual handles the cog, while this
 * class creates one TransformedInstance per arm part in its constructor and repositions them in
 * animate at the start of each frame. Instances are matched to parts by the index that
 * HerderArmParts.layOut reports. Lighting, deletion and crumbling are extended so the arm parts
 * are handled along with the cog.
 */
package com.ixnenix.createrancher.content.herder;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.SingleAxisRotatingVisual;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.instance.AbstractInstance;
import dev.engine_room.flywheel.lib.instance.FlatLit;
import dev.engine_room.flywheel.lib.instance.InstanceTypes;
import dev.engine_room.flywheel.lib.instance.TransformedInstance;
import dev.engine_room.flywheel.lib.model.Models;
import dev.engine_room.flywheel.lib.transform.TransformStack;
import dev.engine_room.flywheel.lib.visual.SimpleDynamicVisual;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.util.Mth;

public class MechanicalHerderVisual extends SingleAxisRotatingVisual<MechanicalHerderBlockEntity> implements SimpleDynamicVisual {

    private final List<TransformedInstance> parts = new ArrayList<>();
    private final PoseStack poseStack = new PoseStack();

    /**
     * NaN never compares equal under Mth.equal, so the first animate call always applies the
     * transforms.
     */
    private float yaw = Float.NaN;
    private float shoulder = Float.NaN;
    private float bend = Float.NaN;
    private boolean carrying;

    public MechanicalHerderVisual(VisualizationContext ctx, MechanicalHerderBlockEntity blockEntity, float partialTick) {
        super(ctx, blockEntity, partialTick, Models.partial(AllPartialModels.ARM_COG));

        // The stack holds the block's visual position plus centering and is reused as the root for
        // every later layout.
        TransformStack.of(poseStack).translate(getVisualPosition()).center();

        // This first layout only creates one instance per reported part; the zero angles do not
        // matter. Later, parts.get(index) relies on layOut reporting the same indices.
        HerderArmParts.layOut(poseStack, 0, 0, 0, false, (index, model, transform) ->
                parts.add(instancerProvider().instancer(InstanceTypes.TRANSFORMED, Models.partial(model)).createInstance()));

        animate(partialTick);
    }

    @Override
    public void beginFrame(DynamicVisual.Context context) {
        animate(context.partialTick());
    }

    private void animate(float partialTick) {
        float yawNow = blockEntity.yaw.getValue(partialTick);
        float shoulderNow = blockEntity.shoulderAngle.getValue(partialTick);
        float bendNow = blockEntity.bendAngle.getValue(partialTick);
        boolean carryingNow = blockEntity.isCarrying();

        // If nothing changed within Mth.equal's tolerance, the instances are left alone, so no
        // transforms are marked changed for a still arm.
        if (Mth.equal(yaw, yawNow) && Mth.equal(shoulder, shoulderNow) && Mth.equal(bend, bendNow) && carrying == carryingNow)
            return;

        yaw = yawNow;
        shoulder = shoulderNow;
        bend = bendNow;
        carrying = carryingNow;

        HerderArmParts.layOut(poseStack, yaw, shoulder, bend, carrying, (index, model, transform) ->
                parts.get(index).setTransform(transform).setChanged());
    }

    @Override
    public void updateLight(float partialTick) {
        super.updateLight(partialTick);
        // super relights the cog, and the arm instances need the same light.
        relight(parts.toArray(FlatLit[]::new));
    }

    @Override
    protected void _delete() {
        super._delete();
        // The arm instances were created here, so they are deleted here after the cog.
        parts.forEach(AbstractInstance::delete);
    }

    @Override
    public void collectCrumblingInstances(Consumer<Instance> consumer) {
        super.collectCrumblingInstances(consumer);
        // Adding the arm parts lets the block-breaking overlay cover the arm as well as the cog.
        parts.forEach(consumer);
    }
}
