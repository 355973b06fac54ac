/*
 * Hooks getQuads at its first stored quad list and, for a grated belt, drops that list and returns
 * the grated casing's quads instead. The model data holds an Integer that indexes one of two
 * casing arrays, picked by the belt's facing axis.
 */
package com.ixnenix.createrancher.mixin.client;

import com.ixnenix.createrancher.content.grate.BeltGrates;
import com.ixnenix.createrancher.index.PartialModelRegistry;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.belt.BeltModel;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.MethodsReturnNonnullByDefault;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Replaces the belt casing quads with the grated casing model when the model
 * data carries a grated casing property.
 */
@ParametersAreNonnullByDefault
@MethodsReturnNonnullByDefault
@Mixin(BeltModel.class)
public abstract class BeltModelMixin {

    /**
     * STORE with ordinal 0 targets the first store of a List of BakedQuad in getQuads.
     */
    @ModifyVariable(method = "getQuads", at = @At(value = "STORE", ordinal = 0))
    private List<BakedQuad> createrancher$lowerCasing(List<BakedQuad> quads, BlockState state, Direction side,
                                                      RandomSource rand, ModelData extraData, RenderType renderType) {
        Integer slopes = extraData.get(BeltGrates.GRATED_CASING_PROPERTY);
        // An empty list passes through, so a side or render type with no casing quads gets none
        // from the grated model either.
        if (quads.isEmpty() || slopes == null || !BeltGrates.canHoldGrate(state))
            return quads;

        boolean alongX = state.getValue(BeltBlock.HORIZONTAL_FACING).getAxis() == Direction.Axis.X;
        // Facing east or west picks the X array, and north or south picks the Z array; slopes must
        // be a valid index into it.
        PartialModel[] casings = alongX ? PartialModelRegistry.GRATED_BELT_CASING_X : PartialModelRegistry.GRATED_BELT_CASING_Z;
        // ModelData.EMPTY keeps the grated property away from the partial model's own lookup.
        return casings[slopes].get().getQuads(state, side, rand, ModelData.EMPTY, renderType);
    }
}
