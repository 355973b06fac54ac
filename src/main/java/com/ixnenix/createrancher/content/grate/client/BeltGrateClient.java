/*
 * Client-side support for grated belt segments: it picks the lowered belt shell and grate models,
 * renders the grate, sinks items into grated segments and refreshes models when grates or casings
 * change. getLoweredBelt and getGrate run the same guards and neighbour tests, so the shell and
 * the grate always use the same slope variant. A segment counts as open at an end when the belt
 * neighbour on that side, along the belt's horizontal facing, is not grated. The two change
 * handlers re-request model data and send block updates. The grate handler also re-queues Flywheel
 * visuals for the segment and both neighbours.
 */
package com.ixnenix.createrancher.content.grate.client;

import com.ixnenix.createrancher.content.grate.BeltGrates;
import com.ixnenix.createrancher.content.render.OpaqueBatching;
import com.ixnenix.createrancher.index.PartialModelRegistry;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;

import dev.engine_room.flywheel.api.visualization.VisualizationManager;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import javax.annotation.Nullable;

import net.createmod.catnip.math.AngleHelper;
import net.createmod.catnip.render.CachedBuffers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BeltGrateClient
{

    // Chooses the model variant by which ends of the segment slope up to an ungrated neighbour.
    private static PartialModel pick(
        PartialModel flat, PartialModel northUp, PartialModel southUp, PartialModel both,
        boolean northOpen, boolean southOpen
    ) {
        // Both ends are tested before either end alone, so a segment open at both ends gets the
        // both-slopes model. Callers pass the neighbour behind the facing as northOpen and the
        // neighbour ahead as southOpen.
        if (northOpen && southOpen) return both;
        if (northOpen) return northUp;
        if (southOpen) return southUp;
        return flat;
    }

    // Lowered belt shell for a grated segment, or null if the belt isn't grated.
    public static @Nullable PartialModel getLoweredBelt(BeltBlockEntity be) {
        if (!BeltGrates.isGrated(be)) return null;
        if (!BeltGrates.canHoldGrate(be.getBlockState())) return null;
        Direction facing = facing(be.getBlockState());
        Level level = be.getLevel();
        // A block entity not yet in a level yields no model instead of failing at the neighbour
        // lookups.
        if (level == null) return null;
        BlockPos pos = be.getBlockPos();
        // Example: the neighbour behind is grated and the one ahead is not, so northOpen is false
        // and southOpen is true, and SLOPE_SOUTH is chosen.
        return pick(
            PartialModelRegistry.GRATED_BELT_FLAT,
            PartialModelRegistry.GRATED_BELT_SLOPE_NORTH,
            PartialModelRegistry.GRATED_BELT_SLOPE_SOUTH,
            PartialModelRegistry.GRATED_BELT_SLOPE_BOTH,
            !BeltGrates.isNeighbourGrated(level, pos, facing.getOpposite()),
            !BeltGrates.isNeighbourGrated(level, pos, facing)
        );
    }

    // Grate model for the segment's metal, or null if the belt isn't grated.
    public static @Nullable PartialModel getGrate(BeltBlockEntity be) {
        if (!BeltGrates.isGrated(be)) return null;
        if (!BeltGrates.canHoldGrate(be.getBlockState())) return null;
        Direction facing = facing(be.getBlockState());
        Level level = be.getLevel();
        if (level == null) return null;
        BlockPos pos = be.getBlockPos();
        // variants per metal: flat, slope north, slope south, both slopes
        PartialModel[] grates = PartialModelRegistry.BELT_GRATES[BeltGrates.getMetal(be).ordinal()];
        return pick(
            grates[0], grates[1], grates[2], grates[3],
            !BeltGrates.isNeighbourGrated(level, pos, facing.getOpposite()),
            !BeltGrates.isNeighbourGrated(level, pos, facing)
        );
    }

    public static float modelYRot(BlockState state) {
        // Yaw used to turn the model to the belt's facing about the block centre.
        return AngleHelper.horizontalAngle(facing(state));
    }

    private static Direction facing(BlockState state) {
        return state.getValue(BeltBlock.HORIZONTAL_FACING);
    }

    public static void renderGrate(BeltBlockEntity be, PoseStack ms, MultiBufferSource buffer, int light) {
        PartialModel model = getGrate(be);
        if (model == null) return;
        // Centering before the rotation turns the model about the block's middle rather than its
        // corner. The quads go through the OpaqueBatching wrapper into the cutout layer.
        CachedBuffers.partial(model, be.getBlockState())
            .center()
            .rotateYDegrees(modelYRot(be.getBlockState()))
            .uncenter()
            .light(light)
            .renderInto(ms, OpaqueBatching.of(buffer).getBuffer(RenderType.cutout()));
    }

    // Vertical offset for an item at the given belt offset; items sink into grated segments,
    // easing in and out where the segment borders an ungrated neighbour.
    public static float itemDrop(BeltBlockEntity controller, float offset) {
        Level level = controller.getLevel();
        // Without the length check, clamp would get an upper bound of -1 for an empty belt.
        if (level == null || controller.beltLength <= 0) return 0;
        // Example: offset 2.3 gives index 2, the segment two blocks from the controller along its
        // facing. Offsets past either end clamp to the end segments.
        int index = Mth.clamp(Mth.floor(offset), 0, controller.beltLength - 1);
        Direction facing = facing(controller.getBlockState());
        BlockPos pos = controller.getBlockPos().relative(facing, index);
        if (!BeltGrates.isGrated(level, pos)) return 0;
        // inSlot is the position within the segment, nominally 0 to 1. It leaves that range when
        // the index was clamped, which is why the ramps below floor it at 0.
        float inSlot = offset - index;
        float drop = BeltGrates.BELT_DROP;
        if (!BeltGrates.isNeighbourGrated(level, pos, facing.getOpposite()))
            drop = Math.min(drop, Math.max(inSlot, 0));
        if (!BeltGrates.isNeighbourGrated(level, pos, facing))
            drop = Math.min(drop, Math.max(1 - inSlot, 0));
        // Negated so the result is a downward offset.
        return -drop;
    }

    public static void onGrateChanged(BeltBlockEntity be) {
        Level level = be.getLevel();
        VisualizationManager manager = VisualizationManager.get(level);
        Direction facing = facing(be.getBlockState());
        // neighbours' slopes depend on this segment, so refresh them too
        for (BlockPos pos : new BlockPos[]{ be.getBlockPos(), be.getBlockPos().relative(facing), be.getBlockPos().relative(facing.getOpposite()) })
            if (level.getBlockEntity(pos) instanceof BeltBlockEntity belt) {
                refreshModel(belt);
                // With no visualization manager, only the block update path refreshes the model.
                if (manager != null) {
                    // The visual is removed and then re-added, so it is rebuilt with the newly
                    // chosen models.
                    manager.blockEntities().queueRemove(belt);
                    manager.blockEntities().queueAdd(belt);
                }
            }
    }

    public static void onCasingChanged(BeltBlockEntity be) {
        Level level = be.getLevel();
        Direction facing = facing(be.getBlockState());
        // Only the neighbours ahead and behind are checked, and only grated ones are refreshed.
        for (Direction side : new Direction[]{ facing, facing.getOpposite() })
            if (level.getBlockEntity(be.getBlockPos().relative(side)) instanceof BeltBlockEntity neighbour)
                if (BeltGrates.isGrated(neighbour))
                    refreshModel(neighbour);
    }

    private static void refreshModel(BeltBlockEntity be) {
        // Virtual block entities skip the model data request but still get the block update. The
        // update passes the same old and new state.
        if (!be.isVirtual()) be.requestModelDataUpdate();
        be.getLevel().sendBlockUpdated(be.getBlockPos(), be.getBlockState(), be.getBlockState(), Block.UPDATE_KNOWN_SHAPE);
    }
}
