/*
 * Wraps a joist blockstate's baked model and adds bracket quads on each horizontal side where the
 * joist connects. getModelData builds a four-bit mask from GirderBlock.isConnected and stores it
 * in the model data. getQuads reads that mask back and appends the quads of the matching
 * standalone bracket models. Those models are found by the locations that bracket() builds, and
 * the same method supplies the locations JoistClient registers, so the two always agree.
 */
package com.ixnenix.createrancher.content.joist.client;

import com.ixnenix.createrancher.CreateRancher;
import com.ixnenix.createrancher.content.joist.JoistWood;
import com.simibubi.create.content.decoration.girder.GirderBlock;

import java.util.ArrayList;
import java.util.List;

import net.createmod.catnip.data.Iterate;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.BakedModelWrapper;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.client.model.data.ModelProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JoistModel extends BakedModelWrapper<BakedModel> {
	/**
	 * Bit i is set when the side whose 2D data value is i is connected.
	 */
	private static final ModelProperty<Integer> BRACKETS = new ModelProperty<>();

	/** Index by horizontal data value: south, west, north, east — Direction's order. */
	private final ModelResourceLocation[] brackets = new ModelResourceLocation[4];

	public JoistModel(BakedModel original, JoistWood wood) {
		super(original);

		for (Direction side : Iterate.horizontalDirections)
			brackets[side.get2DDataValue()] = bracket(wood, side);
	}

	/**
	 * For a wood whose id path is oak_joist and the north side, this gives the path
	 * block/oak_joist/bracket_north under the mod's namespace.
	 */
	public static ModelResourceLocation bracket(JoistWood wood, Direction side) {
		return ModelResourceLocation.standalone(CreateRancher.asResource("block/" + wood.id().getPath() + "/bracket_" + side.getSerializedName()));
	}

	@Override
	@NotNull
	public ModelData getModelData(@NotNull BlockAndTintGetter level, @NotNull BlockPos pos, @NotNull BlockState state, @NotNull ModelData modelData) {
		// Example: connected on north (value 2) and east (value 3) gives 0b1100, which is 12.
		int connected = 0;
		for (Direction side : Iterate.horizontalDirections)
			if (GirderBlock.isConnected(level, pos, state, side))
				connected |= 1 << side.get2DDataValue();

		// derive() keeps the incoming data entries and adds the mask alongside them.
		return modelData.derive().with(BRACKETS, connected).build();
	}

	@Override
	@NotNull
	public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, @NotNull RandomSource rand, @NotNull ModelData data, @Nullable RenderType renderType) {
		List<BakedQuad> quads = super.getQuads(state, side, rand, data, renderType);
		Integer connected = data.get(BRACKETS);
		// Brackets go only into the side-less list, so they are never face-culled. A missing or
		// zero mask returns the wrapped model's list untouched.
		if (side != null || connected == null || connected == 0)
			return quads;

		// Copy before touching: the underlying list belongs to the wrapped model.
		List<BakedQuad> withBrackets = new ArrayList<>(quads);
		// Bit i selects brackets[i], the same index the constructor filled from get2DDataValue.
		for (int i = 0; i < 4; i++)
			if ((connected & (1 << i)) != 0)
				withBrackets.addAll(Minecraft.getInstance().getModelManager()
					.getModel(brackets[i]).getQuads(state, null, rand, ModelData.EMPTY, renderType));
		return withBrackets;
	}
}
