package com.ixnenix.createrancher.compat.sable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.block.Rotation;

/** Helpers for telling whether a block moved or turned since its saved state. */
public final class Moves {
    private static final String ORIGIN = "Origin";
    private static final String FACING = "SavedFacing";

    private Moves() {
    }

    /**
     * Stores the position packed as a long; moved compares against the same packed form.
     */
    public static void saveOrigin(CompoundTag data, BlockPos pos) {
        data.putLong(ORIGIN, pos.asLong());
    }

    public static boolean moved(CompoundTag data, BlockPos pos) {
        // False when no origin was ever saved, so fresh data never counts as moved.
        return data.contains(ORIGIN) && data.getLong(ORIGIN) != pos.asLong();
    }

    public static void saveFacing(CompoundTag data, Direction facing) {
        // Only horizontal facings are meant to be stored here, as a 2D data value.
        data.putByte(FACING, (byte) facing.get2DDataValue());
    }

    /** The rotation from the saved facing to the given facing, or NONE. */
    public static Rotation turn(CompoundTag data, Direction facing) {
        if (!data.contains(FACING)) {
            return Rotation.NONE;
        }
        Direction saved = Direction.from2DDataValue(data.getByte(FACING));
        // NONE comes first in values(), so an unchanged facing returns NONE. A facing that no
        // rotation reaches also falls through to NONE.
        for (Rotation rotation : Rotation.values()) {
            if (rotation.rotate(saved) == facing) {
                return rotation;
            }
        }
        return Rotation.NONE;
    }

    /**
     * The first rotation under which the turned mechanical arm interaction point
     * still deserializes for the arm, or NONE.
     */
    public static Rotation armTurn(net.minecraft.world.level.Level level, BlockPos arm,
                                   CompoundTag point) {
        // NONE is tried first, so a point that already deserializes unturned gives NONE.
        for (Rotation rotation : Rotation.values()) {
            // Works on a copy so failed attempts do not pile rotations onto the caller's tag.
            var attempt = point.copy();
            turnPoint(attempt, rotation);
            if (com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint
                    .deserialize(attempt, level, arm) != null) {
                return rotation;
            }
        }
        return Rotation.NONE;
    }

    /** Rotate a serialized arm point's pos in-place by the given rotation. */
    public static void turnPoint(CompoundTag point, Rotation rotation) {
        // Leaves the tag untouched when it has no readable Pos.
        NbtUtils.readBlockPos(point, "Pos")
                .ifPresent(pos -> point.put("Pos", NbtUtils.writeBlockPos(pos.rotate(rotation))));
    }
}
