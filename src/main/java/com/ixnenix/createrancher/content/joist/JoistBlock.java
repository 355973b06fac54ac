/*
 * Create girder whose extra state is the planks block it is made from. Wrenching toggles one
 * girder part, chosen from the clicked face. The block is changed on the server only, and the
 * client just reports success.
 */
package com.ixnenix.createrancher.content.joist;

import com.simibubi.create.content.decoration.girder.GirderBlock;

import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * A wooden girder made from a wood's planks. Its parts are the girder's: the x and z beams and
 * the top and bottom plates. The wrench switches the part on the clicked face.
 */
public class JoistBlock extends GirderBlock {
	/**
	 * Source planks block, exposed through getPlanks; nothing else in this class reads it.
	 */
	private final Block planks;

	public JoistBlock(BlockBehaviour.Properties properties, Block planks) {
		super(properties);
		this.planks = planks;
	}

	public Block getPlanks() {
		return planks;
	}

	/** The part a wrench switches on a face: the plate on top or bottom, else the beam along the face's axis. */
	public static BooleanProperty partOn(Direction face) {
		// For example, the east or west face (axis X) picks the X beam, and the north or south
		// face picks the Z beam.
		return switch (face) {
			case UP -> TOP;
			case DOWN -> BOTTOM;
			default -> face.getAxis() == Direction.Axis.X ? X : Z;
		};
	}

	@Override
	public InteractionResult onWrenched(BlockState state, UseOnContext context) {
		Level level = context.getLevel();
		if (!level.isClientSide)
			level.setBlock(context.getClickedPos(), state.cycle(partOn(context.getClickedFace())), Block.UPDATE_ALL);
		return InteractionResult.sidedSuccess(level.isClientSide);
	}
}
