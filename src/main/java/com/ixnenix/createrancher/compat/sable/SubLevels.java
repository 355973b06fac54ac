package com.ixnenix.createrancher.compat.sable;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

/**
 * Sub-level queries backed by Sable Companion when it is loaded, with
 * plain-world fallbacks otherwise.
 */
public final class SubLevels {
    /**
     * Read once when the class loads, not on every query.
     */
    private static final boolean LOADED = ModList.get().isLoaded("sablecompanion");

    private SubLevels() {
    }

    /** True when Sable is absent, the level is null, or both blocks share the sub-level. */
    public static boolean sameSubLevel(@Nullable Level level, BlockPos first, BlockPos second) {
        // With Sable absent or no level, any two blocks count as sharing a sub-level.
        return !LOADED || level == null || Sable.same(level, first, second);
    }

    /** Whether the position sits on any sub-level (a Sable ship). Always false off Sable. */
    public static boolean isOnSubLevel(@Nullable Level level, BlockPos pos) {
        // Short-circuits before touching Sable, so it is false whenever the mod or the level is
        // missing.
        return LOADED && level != null && Sable.contains(level, pos);
    }

    /** Ship-local position to its global world position (identity off Sable). */
    public static net.minecraft.world.phys.Vec3 toWorld(@Nullable Level level, BlockPos anchor,
                                                        net.minecraft.world.phys.Vec3 pos) {
        // Identity when Sable is absent, the level is null, or the anchor is on no sub-level.
        return LOADED && level != null ? Sable.toWorld(level, anchor, pos) : pos;
    }

    /** Global world position into the ship-local space of the sub-level at the anchor. */
    public static net.minecraft.world.phys.Vec3 toLocal(@Nullable Level level, BlockPos anchor,
                                                        net.minecraft.world.phys.Vec3 pos) {
        // Inverse of toWorld for the same anchor. It is identity under the same conditions.
        return LOADED && level != null ? Sable.toLocal(level, anchor, pos) : pos;
    }

    /**
     * All Sable Companion types stay inside this class, which is reached only when LOADED is true.
     * This lets the outer class load without the mod.
     */
    private static final class Sable {
        static boolean same(Level level, BlockPos first, BlockPos second) {
            dev.ryanhcode.sable.companion.SubLevelAccess firstSub =
                    dev.ryanhcode.sable.companion.SableCompanion.INSTANCE.getContaining(level, first);
            dev.ryanhcode.sable.companion.SubLevelAccess secondSub =
                    dev.ryanhcode.sable.companion.SableCompanion.INSTANCE.getContaining(level, second);
            // Two blocks both off any sub-level count as the same. One on and one off count as
            // different.
            if (firstSub == null || secondSub == null) {
                return firstSub == secondSub;
            }
            // Compared by unique id, not by the access object's identity.
            return firstSub.getUniqueId().equals(secondSub.getUniqueId());
        }

        static boolean contains(Level level, BlockPos pos) {
            return dev.ryanhcode.sable.companion.SableCompanion.INSTANCE
                    .getContaining(level, pos) != null;
        }

        static net.minecraft.world.phys.Vec3 toWorld(Level level, BlockPos anchor,
                                                     net.minecraft.world.phys.Vec3 pos) {
            var sub = dev.ryanhcode.sable.companion.SableCompanion.INSTANCE.getContaining(level, anchor);
            return sub == null ? pos : sub.logicalPose().transformPosition(pos);
        }

        static net.minecraft.world.phys.Vec3 toLocal(Level level, BlockPos anchor,
                                                     net.minecraft.world.phys.Vec3 pos) {
            var sub = dev.ryanhcode.sable.companion.SableCompanion.INSTANCE.getContaining(level, anchor);
            return sub == null ? pos : sub.logicalPose().transformPositionInverse(pos);
        }
    }
}
