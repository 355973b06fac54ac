// Stand-in for Sable Companion's SubLevelAccess: a sub-level (a moving ship of blocks): its id, the block bounds
// it holds, and its pose from ship-local to world space.
package dev.ryanhcode.sable.companion;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public interface SubLevelAccess {
	UUID getUniqueId();

	BoundingBox bounds();

	Pose logicalPose();

	default boolean contains(BlockPos pos) { return bounds().isInside(pos); }
}
