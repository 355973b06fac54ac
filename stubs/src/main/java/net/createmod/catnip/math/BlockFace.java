// Stand-in for Catnip's BlockFace: a block position together with one of its faces.
package net.createmod.catnip.math;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockFace {
	private final BlockPos pos;
	private final Direction face;

	public BlockFace(BlockPos pos, Direction face) { this.pos = pos; this.face = face; }

	public BlockPos getPos() { return pos; }
	public Direction getFace() { return face; }
	public Direction getOppositeFace() { return face.getOpposite(); }
	public BlockPos getConnectedPos() { return pos.relative(face); }
	public BlockFace getOpposite() { return new BlockFace(getConnectedPos(), getOppositeFace()); }

	@Override public boolean equals(Object o) { return o instanceof BlockFace b && b.pos.equals(pos) && b.face == face; }
	@Override public int hashCode() { return pos.hashCode() * 31 + face.hashCode(); }
}
