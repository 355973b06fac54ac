package com.ixnenix.createrancher.content.auger;

import com.ixnenix.createrancher.content.render.OpaqueBatching;
import com.ixnenix.createrancher.index.PartialModelRegistry;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import dev.engine_room.flywheel.api.visualization.VisualizationManager;

import java.util.function.Predicate;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * A straight part is two kinetic props — a shaft and the helix set onto it — both turned on
 * the spot. A diagonal is one axle along its own line with helix panes every four pixels,
 * alternating between two models. Joints draw their own axle. Without Flywheel all props are
 * drawn here; the loads riding the auger are always drawn here.
 */
public class AugerRenderer extends SafeBlockEntityRenderer<AugerBlockEntity> {

    public AugerRenderer(BlockEntityRendererProvider.Context context) {
        itemRenderer = context.getItemRenderer();
    }

    /** The up axis turned onto a part's axis. */
    static Quaternionf toAxis(Direction.Axis axis) {
        return switch (axis) {
            case X -> new Quaternionf().rotationZ(-Mth.HALF_PI);
            case Y -> new Quaternionf();
            case Z -> new Quaternionf().rotationX(Mth.HALF_PI);
        };
    }

    /** The up axis turned onto a diagonal climbing toward {@code towards}. */
    static Quaternionf toDiagonal(Direction towards) {
        // Tilts up onto (stepX, 1, stepZ), which is 45 degrees toward the horizontal direction it
        // leans.
        return new Quaternionf().rotationTo(0, 1, 0, towards.getStepX(), 1, towards.getStepZ());
    }

    /** How far, in pixels, a joint's loads may reach in from the end of the line. */
    private static final double ITEM_REACH = 2.5;

    /** How an item sits on the helix: radius, lift, scale and the offsets of its extra copies, in pixels. */
    private record ItemFit(float radius, float lift, float scale, float along, float out, float up) {}

    /** Half a diagonal part's length along its line, in pixels. */
    static final double HALF = 8.0 * Math.sqrt(2.0);

    /** Fit for flat item models. */
    private static final ItemFit FLAT = new ItemFit(5.0f, 4.4f, 0.26875f, 0.1f, 0.3f, 0.05f);

    /** Fit for 3D (block) item models. */
    private static final ItemFit BLOCK = new ItemFit(5.0f, 4.6f, 0.3875f, 0.1f, -0.15f, 0.1f);

    /**
     * Used both to draw loads and to tell flat item models from block item models.
     */
    private final net.minecraft.client.renderer.entity.ItemRenderer itemRenderer;

    /** A diagonal's axle turning angle, in radians, from the render time and the speed. */
    static float diagonalAngle(AugerBlockEntity auger) {
        float time = AnimationTickHolder.getRenderTime(auger.getLevel());
        // Degrees are time · speed · 0.3, wrapped to 360 and then turned into radians. For
        // example, time 100 at speed 32 gives 960°, which wraps to 240°, or 4π/3.
        return time * auger.getSpeed() * 3f / 10 % 360 / 180 * Mth.PI;
    }

    /** The line's height at this block's centre, in its own pixel frame. */
    static double diagonalMiddle(AugerBlockEntity auger) {
        // Each block of height moves 2·HALF ≈ 22.63 px along the line, so the position is tied to
        // world height. Stacked diagonals therefore continue one pane pattern. At Y 64 this is
        // about 1448.15.
        return 2 * HALF * auger.getBlockPos().getY();
    }

    /** Offset of a diagonal's line from the block centre: down, and toward where it leans. */
    static Vector3f diagonalLine(Direction towards) {
        // Converts DIAGONAL_SHIFT from pixels to blocks.
        float shift = AugerBlock.DIAGONAL_SHIFT / 16f;
        return new Vector3f(towards.getStepX() * shift, -shift, towards.getStepZ() * shift);
    }

    @Override
    protected void renderSafe(AugerBlockEntity auger, float partialTicks, PoseStack ms, MultiBufferSource buffer,
                              int light, int overlay) {
        buffer = OpaqueBatching.of(buffer);
        AugerBlock.Slope slope = AugerBlock.slopeOf(auger.getBlockState());
        if (slope.kind == AugerBlock.Slope.Kind.DIAGONAL) {
            renderDiagonal(auger, slope.leaning(), partialTicks, ms, buffer, light, overlay);
            return;
        }
        if (slope == AugerBlock.Slope.NONE) {
            renderStraight(auger, partialTicks, ms, buffer, light, overlay);
            return;
        }
        // Without Flywheel, the joint's axle is drawn here.
        if (!VisualizationManager.supportsVisualization(auger.getLevel())) {
            renderJointAxle(auger, slope, ms, buffer, light);
        }
        // A start joint draws only loads near the top of the line, an end joint only those near the bottom.
        boolean start = slope.kind == AugerBlock.Slope.Kind.START;
        // With ITEM_REACH 2.5, a start joint draws loads whose lifted centre is at least about
        // 8.81 px past the centre, and an end joint those at most about -8.81.
        renderDiagonalLoads(auger, slope.leaning(), partialTicks,
                middle -> start ? middle >= HALF - ITEM_REACH : middle <= ITEM_REACH - HALF,
                ms, buffer, light, overlay);
    }

    /** A joint's axle angle: that of an upright kinetic part at its position. */
    static float jointAngle(AugerBlockEntity auger) {
        return KineticBlockEntityRenderer.getAngleForBe(auger, auger.getBlockPos(), Direction.Axis.Y);
    }

    /** The range of four-pixel units a diagonal chain must keep drawn, inclusive: {@code {first, last}}. */
    static long[] diagonalUnits(AugerBlockEntity auger) {
        double middle = diagonalMiddle(auger);
        // Reach further toward a neighbour that is not diagonal.
        double from = middle - HALF - (turns(auger, false) ? 6 : 0);
        double to = middle + HALF + (turns(auger, true) ? 4 : 0);
        // This gives the first unit at or above from and the last unit strictly below to. For
        // example, middle 1448.15 gives from ≈ 1436.84 and to ≈ 1459.46, so units 360 to 364,
        // which is five panes.
        return new long[]{(long) Math.ceil(from / 4), (long) Math.ceil(to / 4) - 1};
    }

    /** A joint's own axle, turned upright and flipped for an end joint. */
    private void renderJointAxle(AugerBlockEntity auger, AugerBlock.Slope slope, PoseStack ms,
                                 MultiBufferSource buffer, int light) {
        float angle = jointAngle(auger);
        SuperByteBuffer axle = CachedBuffers.partial(PartialModelRegistry.AUGER_JOINT_AXLE, auger.getBlockState());
        axle.rotateCentered(angle, Direction.UP);
        if (slope.kind == AugerBlock.Slope.Kind.END) {
            // An end joint is the same axle model turned upside down.
            axle.rotateCentered(Mth.PI, Direction.EAST);
        }
        axle.light(light).renderInto(ms, buffer.getBuffer(RenderType.solid()));
    }

    private void renderStraight(AugerBlockEntity auger, float partialTicks, PoseStack ms,
                                MultiBufferSource buffer, int light, int overlay) {
        BlockState state = auger.getBlockState();
        AugerBlock.Part part = state.getValue(AugerBlock.PART);
        Direction.Axis axis = AugerBlock.axisOf(state);
        Quaternionf turn = toAxis(axis);
        // The props and the loads both use this angle, so loads stay on the turning helix.
        float angle = KineticBlockEntityRenderer.getAngleForBe(auger, auger.getBlockPos(), axis);

        // The props are kinetic, so Flywheel draws them instead; only the items are left at home.
        if (!VisualizationManager.supportsVisualization(auger.getLevel())) {
            VertexConsumer solid = buffer.getBuffer(RenderType.solid());

            SuperByteBuffer axle = CachedBuffers.block(KineticBlockEntityRenderer.shaft(axis));
            KineticBlockEntityRenderer.kineticRotationTransform(axle, auger, axis, angle, light).renderInto(ms, solid);

            SuperByteBuffer helix = CachedBuffers.partial(PartialModelRegistry.AUGER_HELIX[part.ordinal()], state);
            helix.rotateCentered(turn);
            KineticBlockEntityRenderer.kineticRotationTransform(helix, auger, Direction.Axis.Y, angle, light)
                    .renderInto(ms, solid);
        }

        for (AugerBlockEntity.Load load : auger.getLoads()) {
            float height = Mth.lerp(partialTicks, load.prevHeight, load.height);
            // A load lags one full turn per block of height, so it follows the thread. At height
            // 0.25 it sits a quarter turn behind the axle.
            float around = angle - Mth.TWO_PI * height;
            renderLoad(auger, load.stack, around, height, turn, ms, buffer, light, overlay);
        }
    }


    private void renderDiagonal(AugerBlockEntity auger, Direction towards, float partialTicks, PoseStack ms,
                                MultiBufferSource buffer, int light, int overlay) {
        BlockState state = auger.getBlockState();
        Quaternionf tilt = toDiagonal(towards);
        Vector3f line = diagonalLine(towards);
        float angle = diagonalAngle(auger);
        double middle = diagonalMiddle(auger);

        // Flywheel draws the panes and their axle; only the items are left at home.
        if (VisualizationManager.supportsVisualization(auger.getLevel())) {
            renderDiagonalLoads(auger, towards, partialTicks, item -> true, ms, buffer, light, overlay);
            return;
        }

        VertexConsumer solid = buffer.getBuffer(RenderType.solid());
        SuperByteBuffer axle = CachedBuffers.partial(PartialModelRegistry.AUGER_DIAGONAL_AXLE, state);
        axle.translate(line);
        axle.rotateCentered(tilt);
        axle.rotateCentered(angle, Direction.UP);
        axle.light(light).renderInto(ms, solid);

        long[] units = diagonalUnits(auger);
        for (long unit = units[0]; unit <= units[1]; unit++) {
            // floorMod keeps the even/odd alternation correct for negative units, where % would
            // give -1.
            SuperByteBuffer panes = CachedBuffers.partial(Math.floorMod(unit, 2) == 0
                    ? PartialModelRegistry.AUGER_HELIX_EVEN : PartialModelRegistry.AUGER_HELIX_ODD, state);
            panes.translate(line);
            panes.rotateCentered(tilt);
            panes.rotateCentered(angle, Direction.UP);
            // Each unit sits four pixels further along the line.
            panes.translate(0, (unit * 4 - middle + 8) / 16, 0);
            panes.light(light).renderInto(ms, solid);
        }

        renderDiagonalLoads(auger, towards, partialTicks, item -> true, ms, buffer, light, overlay);
    }

    private void renderDiagonalLoads(AugerBlockEntity auger, Direction towards, float partialTicks,
                                     Predicate<Double> drawn, PoseStack ms,
                                     MultiBufferSource buffer, int light, int overlay) {
        Quaternionf tilt = toDiagonal(towards);
        Vector3f line = diagonalLine(towards);
        float angle = diagonalAngle(auger);
        double middle = diagonalMiddle(auger);
        ms.pushPose();
        ms.translate(line.x(), line.y(), line.z());
        for (AugerBlockEntity.Load load : auger.getLoads()) {
            float height = Mth.lerp(partialTicks, load.prevHeight, load.height);
            // Distance from the block's centre along the line, in pixels.
            double distance = (height - 0.5) * 2 * HALF;
            ItemFit fit = itemRenderer.getModel(load.stack, auger.getLevel(), null, 0).isGui3d() ? BLOCK : FLAT;
            // The test uses the lifted item's position, not the raw distance along the line.
            if (!drawn.test(distance + fit.lift())) {
                continue;
            }
            // This counts one helix turn per 16 px of world-anchored line, so loads line up across
            // neighbouring diagonals. Only the fraction of a turn is used.
            double turnsAlong = (middle + distance) / 16;
            float around = (float) (angle - Mth.TWO_PI * (turnsAlong - Math.floor(turnsAlong)));
            // This is measured along the tilted line in blocks and can run past 0 to 1, up to
            // about 1.21.
            renderLoad(auger, load.stack, around, (float) (0.5 + distance / 16), tilt, ms, buffer, light, overlay);
        }
        ms.popPose();
    }

    /** Whether the neighbour at this end of the line is not a diagonal part. */
    static boolean turns(AugerBlockEntity auger, boolean onwards) {
        BlockState state = auger.getBlockState();
        // onwards picks the next part on the line; otherwise it picks the previous one.
        BlockPos at = onwards ? AugerBlock.nextPos(state, auger.getBlockPos())
                : AugerBlock.previousPos(state, auger.getBlockPos());
        return AugerBlock.slopeOf(auger.getLevel().getBlockState(at)).kind
                != AugerBlock.Slope.Kind.DIAGONAL;
    }

    /**
     * Draws one load on the helix at the given angle and height: one copy, two above one item,
     * three above 32, each extra copy shifted by the fit's offsets.
     */
    private void renderLoad(AugerBlockEntity auger, ItemStack stack, float around, float height,
                            Quaternionf turn, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
        ItemFit fit = itemRenderer.getModel(stack, auger.getLevel(), null, 0).isGui3d() ? BLOCK : FLAT;
        // A stack of 1 shows one copy, 2 to 32 show two, and 33 or more show three.
        int copies = stack.getCount() > 32 ? 3 : stack.getCount() > 1 ? 2 : 1;
        ms.pushPose();
        // Moves to the block centre so the turn pivots about it.
        ms.translate(0.5, 0.5, 0.5);
        ms.mulPose(turn);
        ms.translate(0, height - 0.5 + fit.lift() / 16, 0);
        ms.mulPose(Axis.YP.rotation(around));
        ms.translate(fit.radius() / 16, 0, 0);
        for (int i = 0; i < copies; i++) {
            ms.pushPose();
            // The second copy is raised by the fit's up offset and the third lowered by the same
            // amount.
            float rise = i == 0 ? 0 : i == 1 ? fit.up() : -fit.up();
            ms.translate(i * fit.out() / 16, rise / 16, -i * fit.along() / 16);
            ms.mulPose(Axis.YP.rotationDegrees(90));
            ms.scale(fit.scale(), fit.scale(), fit.scale());
            itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED, light, overlay, ms, buffer, auger.getLevel(), 0);
            ms.popPose();
        }
        ms.popPose();
    }
}
