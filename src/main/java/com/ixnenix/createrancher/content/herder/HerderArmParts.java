package com.ixnenix.createrancher.content.herder;

import com.ixnenix.createrancher.index.PartialModelRegistry;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllPartialModels;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import dev.engine_room.flywheel.lib.transform.PoseTransformStack;
import dev.engine_room.flywheel.lib.transform.TransformStack;

/**
 * Lays out the parts of the herder arm for a {@link HerderArmPose}, handing
 * each part and its transform to a {@link PartConsumer}. The pose stack is
 * restored on return.
 */
public class HerderArmParts {

    /** The segment pieces, per segment from the shoulder outward. */
    private static final PartialModel[][] SEGMENT_PIECES = {
            PartialModelRegistry.HERDER_WIDE_SEGMENT,
            PartialModelRegistry.HERDER_MEDIUM_SEGMENT,
            PartialModelRegistry.HERDER_THIN_SEGMENT };

    /** The shoulder joint, then the joints between segments. */
    private static final PartialModel[] JOINTS = {
            PartialModelRegistry.HERDER_LARGE_JOINT,
            PartialModelRegistry.HERDER_LARGE_JOINT,
            PartialModelRegistry.HERDER_SMALL_JOINT };

    /**
     * Blocks of arm each segment piece covers. The pieces span 0.5 blocks.
     */
    private static final float PIECE_LENGTH = HerderArmPose.SEGMENT_LENGTH / HerderArmPose.PIECES_PER_SEGMENT;

    /**
     * PIECES_PER_SEGMENT is 7, so each piece covers 3.6 / 7 ≈ 0.514 blocks; stretching the
     * 0.5-block models by ≈1.029 closes the gaps between them.
     */
    private static final float PIECE_STRETCH = PIECE_LENGTH / 0.5f;

    /**
     * Called once per placed part with a running index. The pose stack holds
     * the part's transform for the duration of the call.
     */
    @FunctionalInterface
    public interface PartConsumer {
        void accept(int index, PartialModel part, PoseStack pose);
    }

    /**
     * Parts arrive in a fixed order: base, shoulder joint, then per segment its joint (after the
     * first) and 7 pieces, then plunger handle and cup: 27 parts, indices 0–26. Each
     * SEGMENT_PIECES row needs PIECES_PER_SEGMENT entries and JOINTS needs SEGMENTS entries.
     */
    public static void layOut(PoseStack pose, float yaw, float shoulder, float bend, boolean carrying,
                              PartConsumer consumer) {
        int index = 0;
        PoseTransformStack msr = TransformStack.of(pose);
        pose.pushPose();
        msr.translate(0, HerderArmPose.TURRET_HEIGHT, 0).rotateYDegrees(yaw);
        consumer.accept(index++, AllPartialModels.ARM_BASE, pose);
        msr.translate(0, HerderArmPose.SHOULDER_HEIGHT, 0);
        consumer.accept(index++, JOINTS[0], pose);
        // Transforms from here on accumulate along the arm; they must stay in step with
        // HerderArmPose.plungerTip.
        msr.rotateXDegrees(shoulder);
        for (int segment = 0; segment < HerderArmPose.SEGMENTS; segment++) {
            if (segment > 0) {
                msr.translate(0, 0, -HerderArmPose.SEGMENT_LENGTH);
                consumer.accept(index++, JOINTS[segment], pose);
                msr.rotateXDegrees(-bend);
            }
            for (int piece = 0; piece < HerderArmPose.PIECES_PER_SEGMENT; piece++) {
                pose.pushPose();
                // Translating before the stretch puts pieces at 0, -0.514, -1.029… blocks,
                // measured unstretched.
                pose.translate(0, 0, -piece * PIECE_LENGTH);
                pose.scale(1, 1, PIECE_STRETCH);
                consumer.accept(index++, SEGMENT_PIECES[segment][piece], pose);
                pose.popPose();
            }
        }
        // Pitch the head to compensate for the shoulder and elbow angles.
        msr.translate(0, 0, -HerderArmPose.SEGMENT_LENGTH)
                .rotateXDegrees(HerderArmPose.headPitch(shoulder, bend));
        // The handle is placed before the cup squash, so only the cup is deformed.
        consumer.accept(index++, PartialModelRegistry.HERDER_PLUNGER_HANDLE, pose);
        if (carrying) {
            // Squash the cup around its rim while carrying.
            float cupRim = -HerderArmPose.PLUNGER_REACH;
            // Translating to the rim, scaling, then translating back makes the squash pivot on the
            // rim, so the rim stays put.
            msr.translate(0, 0, cupRim)
                    .scale(1.12f, 1.12f, 0.75f)
                    .translate(0, 0, -cupRim);
        }
        // Last part, so the index is not advanced.
        consumer.accept(index, PartialModelRegistry.HERDER_PLUNGER_CUP, pose);
        pose.popPose();
    }
}
