/*
 * Fallback renderer that draws the herder each frame when the level cannot use Flywheel
 * instancing. It renders the rotating cog, then lays out the arm parts from the block entity's
 * interpolated angles and draws each one into the solid buffer. Rendering off-screen is allowed so
 * that the herder is still drawn when its block position is out of view.
 */
package com.ixnenix.createrancher.content.herder;

import com.ixnenix.createrancher.content.render.OpaqueBatching;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import dev.engine_room.flywheel.api.visualization.VisualizationManager;
import dev.engine_room.flywheel.lib.transform.TransformStack;

import net.createmod.catnip.render.CachedBuffers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.state.BlockState;

public class MechanicalHerderRenderer extends SafeBlockEntityRenderer<MechanicalHerderBlockEntity> {

    public MechanicalHerderRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    protected void renderSafe(MechanicalHerderBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
        // When visualization is supported, MechanicalHerderVisual draws the herder instead, and
        // returning here avoids drawing it twice.
        if (VisualizationManager.supportsVisualization(be.getLevel()))
            return;

        buffer = OpaqueBatching.of(buffer);

        BlockState state = be.getBlockState();
        VertexConsumer vc = buffer.getBuffer(RenderType.solid());

        KineticBlockEntityRenderer.renderRotatingBuffer(
                be,
                CachedBuffers.partial(AllPartialModels.ARM_COG, state),
                ms,
                vc,
                light
        );

        // The arm transforms are built in a fresh stack centered on the block, then applied on top
        // of ms by transform(root) for each part.
        PoseStack local = new PoseStack();
        TransformStack.of(local).center();

        // The angles are interpolated with partialTicks so the arm moves smoothly between ticks.
        // The part index is not needed here because each part is drawn as soon as it is reported.
        HerderArmParts.layOut(
                local,
                be.yaw.getValue(partialTicks),
                be.shoulderAngle.getValue(partialTicks),
                be.bendAngle.getValue(partialTicks),
                be.isCarrying(),
                (index, model, root) -> {
                    CachedBuffers.partial(model, state).transform(root).light(light).renderInto(ms, vc);
                }
        );
    }

    @Override
    public boolean shouldRenderOffScreen(MechanicalHerderBlockEntity be) {
        return true;
    }
}
