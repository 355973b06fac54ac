/*
 * Picks connected-texture sprites for the livestock drain's faces and decides which neighbouring
 * drain faces join into one texture. getShift maps up, down and horizontal faces to the three
 * entries below. connectsTo allows a join only between two drains at the same height: either
 * straight neighbours that both join toward each other, or diagonal neighbours on top and bottom
 * faces when this block's corner toward them is set.
 */
package com.ixnenix.createrancher.content.drain.client;

import com.ixnenix.createrancher.CreateRancher;
import com.ixnenix.createrancher.content.drain.LivestockDrainBlock;
import com.simibubi.create.foundation.block.connected.AllCTTypes;
import com.simibubi.create.foundation.block.connected.CTSpriteShiftEntry;
import com.simibubi.create.foundation.block.connected.CTSpriteShifter;
import com.simibubi.create.foundation.block.connected.ConnectedTextureBehaviour;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class LivestockDrainCTBehaviour extends ConnectedTextureBehaviour.Base {
	/**
	 * TOP and BOTTOM connect in every direction across the face, while SIDE connects only
	 * horizontally.
	 */
	public static final CTSpriteShiftEntry
			TOP = get(AllCTTypes.OMNIDIRECTIONAL, "livestock_drain/top"),
			BOTTOM = get(AllCTTypes.OMNIDIRECTIONAL, "livestock_drain/bottom"),
			SIDE = get(AllCTTypes.HORIZONTAL, "livestock_drain/side");

	// A texture and its connected variant.
	private static CTSpriteShiftEntry get(AllCTTypes type, String name) {
		// For example, "livestock_drain/side" gives block/livestock_drain/side and
		// block/livestock_drain/side_connected in the mod's namespace.
		return CTSpriteShifter.getCT(
				type,
				CreateRancher.asResource("block/" + name),
				CreateRancher.asResource("block/" + name + "_connected")
		);
	}

	@Nullable
	@Override
	public CTSpriteShiftEntry getShift(BlockState state, Direction direction, @Nullable TextureAtlasSprite sprite) {
		if (direction == Direction.UP) {
			return TOP;
		}

		if (direction == Direction.DOWN) {
			return BOTTOM;
		}

		return direction.getAxis().isHorizontal() ? SIDE : null;
	}

	@Override
	public boolean connectsTo(
			BlockState state,
			BlockState other,
			BlockAndTintGetter reader,
			BlockPos pos,
			BlockPos otherPos,
			Direction face
	) {
		if (!LivestockDrainBlock.isDrain(state) || !LivestockDrainBlock.isDrain(other)) {
			return false;
		}

		// Drains at different heights never connect, whatever the face.
		if (pos.getY() != otherPos.getY()) {
			return false;
		}

		int dx = otherPos.getX() - pos.getX();
		int dz = otherPos.getZ() - pos.getZ();

		// A sum of 2 covers true diagonals such as (1, -1) and also blocks two apart in a line
		// such as (2, 0); the abs(dx) == 1 test rejects the second kind. For (1, -1) the corner
		// checked is NORTH_EAST.
		if (Math.abs(dx) + Math.abs(dz) == 2) {
			// Diagonal.
			return face.getAxis().isVertical()
					&& Math.abs(dx) == 1
					&& state.getValue(corner(dx, dz));
		}

		// fromDelta gives null for any offset that is not exactly one block along an axis, such as
		// three blocks away.
		Direction toward = Direction.fromDelta(dx, 0, dz);

		// Both blocks must open toward each other, this one toward the neighbour and the neighbour
		// back toward this one.
		if (toward == null || !LivestockDrainBlock.joins(state, toward) || !LivestockDrainBlock.joins(other, toward.getOpposite())) {
			return false;
		}

		// Side faces connect only where the neighbour has no side panel on that face.
		return face.getAxis().isVertical() || !other.getValue(LivestockDrainBlock.side(face));
	}

	/**
	 * Negative z is north and positive x is east, so (-1, 1) gives SOUTH_WEST.
	 */
	private static BooleanProperty corner(int dx, int dz) {
		if (dz < 0) {
			return dx > 0 ? LivestockDrainBlock.NORTH_EAST : LivestockDrainBlock.NORTH_WEST;
		}

		return dx > 0 ? LivestockDrainBlock.SOUTH_EAST : LivestockDrainBlock.SOUTH_WEST;
	}
}
