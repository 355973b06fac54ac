// Stand-in for Flywheel's RecyclingPoseStack: a PoseStack meant to be reused frame after frame.
package dev.engine_room.flywheel.lib.util;

import com.mojang.blaze3d.vertex.PoseStack;

/**
 * A plain PoseStack in this stub, while Flywheel's version reuses popped poses instead of
 * allocating new ones.
 */
public class RecyclingPoseStack extends PoseStack {
}
