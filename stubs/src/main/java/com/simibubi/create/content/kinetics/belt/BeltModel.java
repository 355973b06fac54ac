// Stand-in for Create's BeltModel: the belt's baked model, adding the casing cover quads named by the model data.
package com.simibubi.create.content.kinetics.belt;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.simibubi.create.content.kinetics.belt.BeltBlockEntity.CasingType;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.data.ModelProperty;

public class BeltModel extends BakedModelWrapper<BakedModel> {
	public static final ModelProperty<CasingType> CASING_PROPERTY = new ModelProperty<>();
	public static final ModelProperty<Boolean> COVER_PROPERTY = new ModelProperty<>();
	public static final PartialModel ANDESITE_COVER = PartialModel.of(ResourceLocation.fromNamespaceAndPath("create", "block/belt_cover/andesite_belt_cover"));
	public static final PartialModel BRASS_COVER = PartialModel.of(ResourceLocation.fromNamespaceAndPath("create", "block/belt_cover/brass_belt_cover"));

	public BeltModel(BakedModel template) {
		super(template);
	}

	@Override
	public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand, ModelData extraData,
		@Nullable RenderType renderType) {
		List<BakedQuad> quads = super.getQuads(state, side, rand, extraData, renderType);
		CasingType casing = extraData.get(CASING_PROPERTY);
		// Unlike Create's belt model, this stub only appends cover quads: it never retextures the
		// casing quads for andesite casing, so an andesite belt without a cover comes back exactly
		// as the wrapped model gives it.
		if (casing == null || casing == CasingType.NONE || !Boolean.TRUE.equals(extraData.get(COVER_PROPERTY)))
			return quads;
		BakedModel cover = (casing == CasingType.BRASS ? BRASS_COVER : ANDESITE_COVER).get();
		if (cover == null)
			return quads;
		List<BakedQuad> withCover = new ArrayList<>(quads);
		withCover.addAll(cover.getQuads(state, side, rand, ModelData.EMPTY, renderType));
		return withCover;
	}
}
