package com.ixnenix.createrancher.content.fisher.client;

import com.ixnenix.createrancher.content.fisher.MechanicalFisherBlock;
import com.ixnenix.createrancher.content.fisher.MechanicalFisherBlockEntity;
import com.ixnenix.createrancher.content.fisher.MechanicalFisherBlockEntity.Phase;
import com.ixnenix.createrancher.content.net.client.NetRendering;
import com.ixnenix.createrancher.content.render.OpaqueBatching;
import com.ixnenix.createrancher.index.PartialModelRegistry;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import dev.engine_room.flywheel.api.visualization.VisualizationManager;
import dev.engine_room.flywheel.lib.transform.Affine;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Renders the fisher: the cogwheel, plate, net pile and knot when Flywheel is not available
 * (otherwise {@link MechanicalFisherVisual} draws them from the same helper methods), and the
 * thrown net with its rope in every case.
 */
public class MechanicalFisherRenderer extends SafeBlockEntityRenderer<MechanicalFisherBlockEntity> {

    // Pivot of the plate, in block units.
    private static final Vec3 HINGE = new Vec3(0.0, 0.875, 0.125);

    /** How far the knot sits out from the block center, towards the facing. */
    private static final double KNOT_OUT = 0.59375;
    /**
     * 12.5 / 16 = 0.78125 blocks above the block's bottom.
     */
    private static final double KNOT_HEIGHT = 12.5 / 16;

    /** Peak tilt of the plate while launching, in degrees. */
    private static final float LAUNCH_ANGLE = 70f;
    /** The first 3 ticks the plate tilts up while the net is still resting on it. */
    private static final int FLICK_TICKS = 3;

    public MechanicalFisherRenderer(BlockEntityRendererProvider.Context ctx) {
    }

    @Override
    protected void renderSafe(MechanicalFisherBlockEntity fisher, float partialTicks, PoseStack ms,
        MultiBufferSource buffer, int light, int overlay) {
        buffer = OpaqueBatching.of(buffer);
        BlockState state = fisher.getBlockState();
        Direction facing = state.getValue(MechanicalFisherBlock.HORIZONTAL_FACING);
        Phase phase = fisher.getPhase();
        float time = phaseTime(fisher, partialTicks);
        float angle = plateAngle(fisher, partialTicks);
        boolean onPlate = netOnPlate(fisher, partialTicks);

        // With Flywheel, MechanicalFisherVisual draws the fixture.
        boolean flywheel = VisualizationManager.supportsVisualization(fisher.getLevel());

        if (!flywheel) {
            SuperByteBuffer cog = CachedBuffers.partial(AllPartialModels.SHAFTLESS_COGWHEEL, state);
            KineticBlockEntityRenderer.standardKineticRotationTransform(cog, fisher, light)
                .renderInto(ms, buffer.getBuffer(RenderType.solid()));
            SuperByteBuffer plate = CachedBuffers.partial(PartialModelRegistry.FISHER_PLATE, state);
            transformPlate(plate, facing, angle);
            plate.light(light).renderInto(ms, buffer.getBuffer(RenderType.solid()));
            if (onPlate) {
                SuperByteBuffer pile = CachedBuffers.partial(PartialModelRegistry.FISHER_NET_PILE, state);
                transformPlate(pile, facing, angle);
                pile.light(light).renderInto(ms, buffer.getBuffer(RenderType.cutout()));
            }
            if (fisher.hasNet()) {
                SuperByteBuffer knot = CachedBuffers.partial(PartialModelRegistry.FISHER_KNOT, state);
                // The knot uses angle 0, so it stays put while the plate flicks.
                transformPlate(knot, facing, 0f);
                knot.light(light).renderInto(ms, buffer.getBuffer(RenderType.solid()));
            }
        }
        // The thrown net and rope need a spot, a non-idle phase, and the net off the plate. During
        // the flick only the pile is drawn.
        if (fisher.getSpot() == null || phase == Phase.IDLE || onPlate)
            return;

        BlockPos pos = fisher.getBlockPos();
        // The net leaves from the block's horizontal center, 15/16 of a block up.
        Vec3 throwPoint = Vec3.atLowerCornerOf(pos).add(0.5, 15.0 / 16, 0.5);
        Vec3 knot = Vec3.atLowerCornerOf(pos).add(0.5, KNOT_HEIGHT, 0.5)
            .add(Vec3.atLowerCornerOf(facing.getNormal()).scale(KNOT_OUT));
        Vec3 water = fisher.getNetPosition();
        Vec3 origin = Vec3.atLowerCornerOf(pos);
        float bobTime = fisher.getAnimationTicks() + partialTicks;

        Vec3 at;
        float spread;
        float floatSize;
        if (phase == Phase.FISHING) {
            at = water;
            spread = 1;
            floatSize = 0.2f;
        } else if (phase == Phase.LAUNCHING) {
            // After FLICK_TICKS the net flies along a parabolic arc to the water, opening as it goes.
            float flight = Math.max(1, fisher.getFlightTicks() - FLICK_TICKS);
            float progress = Mth.clamp((time - FLICK_TICKS) / flight, 0f, 1f);
            // Arc height grows with throw distance. For 6 blocks it is 0.9 + 0.9 = 1.8. The term 4
            // * arc * p * (1 - p) peaks at exactly arc when progress is 0.5.
            double arc = 0.90 + throwPoint.distanceTo(water) * 0.15;
            at = throwPoint.lerp(water, progress)
                .add(0, 4 * arc * progress * (1 - progress), 0);
            spread = Mth.lerp(progress, 0.1f, 1.0f);
            floatSize = Mth.lerp(progress, 0.125f, 0.2f);
        } else {
            // Reeling pulls the net back in a straight line, closing it as it goes.
            float progress = Mth.clamp(time / fisher.getReelTicks(), 0f, 1f);
            at = water.lerp(throwPoint, progress);
            spread = Mth.lerp(progress, 1.0f, 0.1f);
            floatSize = Mth.lerp(progress, 0.2f, 0.125f);
        }

        // The net takes the light at its current position.
        int netLight = LevelRenderer.getLightColor(fisher.getLevel(), BlockPos.containing(at));
        ms.pushPose();
        // The pose stack is at the block's origin, so the net is placed relative to it.
        ms.translate(at.x - origin.x, at.y - origin.y, at.z - origin.z);
        // Bites only show while fishing.
        NetRendering.renderNet(ms, buffer, netLight, bobTime,
            phase == Phase.FISHING && fisher.isBiting(), spread, pos.asLong(), floatSize);
        ms.popPose();

        // The rope runs from the edge of the net to the knot.
        Vec3 tie = NetRendering.edgeTowards(at, knot, spread).add(0, 0.04, 0);
        NetRendering.renderRope(ms, buffer, tie.subtract(origin), knot.subtract(origin));
    }

    /** Ticks into the current phase, advanced by the partial tick only while turning and not idle. */
    static float phaseTime(MechanicalFisherBlockEntity fisher, float partialTicks) {
        Phase phase = fisher.getPhase();
        // A stopped fisher keeps a frozen phase time. Adding the partial tick would make it creep
        // forward within a tick and then snap back.
        return fisher.getPhaseTicks() + (fisher.getSpeed() != 0 && phase != Phase.IDLE ? partialTicks : 0f);
    }

    /** The plate tilts only while launching. */
    static float plateAngle(MechanicalFisherBlockEntity fisher, float partialTicks) {
        return fisher.getPhase() == Phase.LAUNCHING ? launcherAngle(phaseTime(fisher, partialTicks)) : 0f;
    }

    /** The net lies on the plate while idle and during the first ticks of launching. */
    static boolean netOnPlate(MechanicalFisherBlockEntity fisher, float partialTicks) {
        Phase phase = fisher.getPhase();
        return fisher.hasNet() && (phase == Phase.IDLE
            || phase == Phase.LAUNCHING && phaseTime(fisher, partialTicks) < FLICK_TICKS);
    }

    /** Tilts up to LAUNCH_ANGLE over FLICK_TICKS, then falls back 8 degrees per tick. */
    private static float launcherAngle(float time) {
        if (time < FLICK_TICKS)
            return LAUNCH_ANGLE * time / FLICK_TICKS;
        // At time 3 the angle is 70. At time 5.5 it is 70 - 2.5 * 8 = 50. It reaches 0 at time
        // 11.75.
        return Math.max(0, LAUNCH_ANGLE - (time - FLICK_TICKS) * 8f);
    }

    /** Turns a plate part into the facing and tilts it around the hinge. */
    static <T extends Affine<T>> void transformPlate(T buffer, Direction facing, float angle) {
        // First the part turns about the block center to face the facing. Then it tilts about the
        // X axis through HINGE, so the plate swings on its back edge.
        buffer.center()
            .rotateYDegrees(180 - facing.toYRot())
            .uncenter()
            .translate(HINGE)
            .rotateXDegrees(-angle)
            .translateBack(HINGE);
    }

    @Override
    public boolean shouldRenderOffScreen(MechanicalFisherBlockEntity fisher) {
        // The thrown net can be far outside the block's bounds, so it must render even when the
        // block itself is culled.
        return true;
    }

    @Override
    public int getViewDistance() {
        // Keeps the thrown net visible out to 128 blocks.
        return 128;
    }
}
