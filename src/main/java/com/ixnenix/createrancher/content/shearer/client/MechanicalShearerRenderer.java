/*
 * Draws the shearer through the block-entity renderer path: the kinetic base draws the spinning
 * cog from getRotatedModel, and when Flywheel visualization isn't available this class also draws
 * the arm. It poses a private stack through Create's arm transforms part by part, so each part
 * moves with the ones before it, and ends with two blades, whose transformBlade the Flywheel
 * visual reuses so both paths pose them alike.
 */
package com.ixnenix.createrancher.content.shearer.client;

import com.ixnenix.createrancher.content.render.OpaqueBatching;
import com.ixnenix.createrancher.content.shearer.MechanicalShearerBlockEntity;
import com.ixnenix.createrancher.index.PartialModelRegistry;
import com.ixnenix.createrancher.mixin.ArmBlockEntityAccessor;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlock;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmRenderer;

import dev.engine_room.flywheel.api.visualization.VisualizationManager;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.engine_room.flywheel.lib.transform.TransformStack;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Renders the shearer as an arm with a shears head whose two blades swing apart by the shearer's
 * open amount, when Flywheel visualization isn't available.
 */
public class MechanicalShearerRenderer extends KineticBlockEntityRenderer<MechanicalShearerBlockEntity> {

    /** Z offset of the blades' pivot. */
    private static final float PIVOT_Z = -0.1875f;
    /** How far each blade turns when fully open. */
    private static final float OPEN_DEGREES = 35;

    public MechanicalShearerRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    /** Turns one blade about its pivot; {@code flip} picks the side, {@code open} the amount. */
    public static void transformBlade(TransformStack msr, int flip, float open) {
        // Translating to the pivot, rotating, then translating back turns the blade about the
        // point at z = PIVOT_Z instead of the origin. Example: open 0.5 with flip -1 gives -1 * 35
        // * 0.5 = -17.5 degrees.
        msr.translate(0, 0, PIVOT_Z);
        msr.rotateYDegrees(flip * OPEN_DEGREES * open);
        msr.translate(0, 0, -PIVOT_Z);
    }

    @Override
    protected void renderSafe(MechanicalShearerBlockEntity be, float pt, PoseStack ms,
        MultiBufferSource buffer, int light, int overlay) {
        buffer = OpaqueBatching.of(buffer);
        // The wrapped buffer serves both the cog drawn by super and the arm below.
        super.renderSafe(be, pt, ms, buffer, light, overlay);
        // Here the Flywheel visual animates the arm, so only the cog from super is drawn.
        if (VisualizationManager.supportsVisualization(be.getLevel())) {
            return;
        }
        var state = be.getBlockState();
        var builder = buffer.getBuffer(RenderType.solid());
        var arm = (ArmBlockEntityAccessor) be;

        // Holds only the arm's local pose; the block's placement comes from ms when each part is
        // drawn.
        var local = new PoseStack();
        var msr = TransformStack.of(local);
        msr.center();
        // Ceiling shearers hang upside down, so the whole arm is flipped before any part is posed.
        if (state.getValue(ArmBlock.CEILING)) {
            msr.rotateXDegrees(180);
        }

        // Transforms stack without popping, so every later part inherits this one.
        ArmRenderer.transformBase(msr, arm.createrancher$getBaseAngle().getValue(pt));
        draw(PartialModelRegistry.FEEDER_BASE, state, local, ms, builder, light);

        // These -135 and -90 offsets match MechanicalShearerVisual; change both together.
        ArmRenderer.transformLowerArm(msr, arm.createrancher$getLowerArmAngle().getValue(pt) - 135);
        draw(PartialModelRegistry.FEEDER_LOWER_BODY, state, local, ms, builder, light);

        ArmRenderer.transformUpperArm(msr, arm.createrancher$getUpperArmAngle().getValue(pt) - 90);
        draw(PartialModelRegistry.FEEDER_UPPER_BODY, state, local, ms, builder, light);

        ArmRenderer.transformHead(msr, arm.createrancher$getHeadAngle().getValue(pt));
        draw(PartialModelRegistry.SHEARER_HEAD, state, local, ms, builder, light);

        float open = be.getShearsOpen(pt);
        // Runs for flip 1 (left blade) then -1 (right); push and pop keep one blade's turn out of
        // the other's pose.
        for (int flip = 1; flip >= -1; flip -= 2) {
            local.pushPose();
            transformBlade(msr, flip, open);
            draw(flip > 0 ? PartialModelRegistry.SHEARER_BLADE_LEFT : PartialModelRegistry.SHEARER_BLADE_RIGHT,
                state, local, ms, builder, light);
            local.popPose();
        }
    }

    private static void draw(PartialModel part, BlockState state,
        PoseStack local, PoseStack ms, VertexConsumer builder, int light) {
        var model = CachedBuffers.partial(part, state).light(light);
        // Applies local on top of ms, placing the part in the block's space.
        model.transform(local).renderInto(ms, builder);
    }

    @Override
    public boolean shouldRenderOffScreen(MechanicalShearerBlockEntity be) {
        // True opts out of skipping the shearer when its block position is off screen.
        return true;
    }

    @Override
    protected SuperByteBuffer getRotatedModel(MechanicalShearerBlockEntity be, BlockState state) {
        // This cog is the model super spins.
        return CachedBuffers.partial(PartialModelRegistry.FEEDER_COG, state);
    }
}
