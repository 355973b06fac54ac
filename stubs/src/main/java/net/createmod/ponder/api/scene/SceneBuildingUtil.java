// Stand-in for Ponder's SceneBuildingUtil: positions, selections and vectors within a scene's base plate.
package net.createmod.ponder.api.scene;

import java.util.function.IntSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class SceneBuildingUtil {
	private final IntSupplier xOffset, zOffset, size;

	/** Reads the scene's base plate (offset and size) when needed, as the storyboard sets it first. */
	public SceneBuildingUtil(IntSupplier xOffset, IntSupplier zOffset, IntSupplier size) {
		this.xOffset = xOffset; this.zOffset = zOffset; this.size = size;
	}

	public PositionUtil grid() { return new PositionUtil(); }
	public SelectionUtil select() { return new SelectionUtil(); }
	public VectorUtil vector() { return new VectorUtil(); }

	public class PositionUtil {
		public BlockPos at(int x, int y, int z) { return new BlockPos(x, y, z); }
		public BlockPos zero() { return at(0, 0, 0); }
	}

	public class SelectionUtil {
		public Selection position(int x, int y, int z) { return position(new BlockPos(x, y, z)); }
		public Selection position(BlockPos pos) { return Selection.fromTo(pos, pos); }
		public Selection fromTo(int x, int y, int z, int x2, int y2, int z2) { return fromTo(new BlockPos(x, y, z), new BlockPos(x2, y2, z2)); }
		public Selection fromTo(BlockPos a, BlockPos b) { return Selection.fromTo(a, b); }
		public Selection layer(int y) { return layers(y, 1); }

		/**
		 * This stub spans the base plate square from its offset, for example offset 1,1, size 5,
		 * layers(2, 3) gives 1,2,1 to 5,4,5; Ponder spans the scene bounds from x and z zero.
		 */
		public Selection layers(int y, int height) {
			int x0 = xOffset.getAsInt(), z0 = zOffset.getAsInt(), s = size.getAsInt();
			return fromTo(x0, y, z0, x0 + s - 1, y + height - 1, z0 + s - 1);
		}
	}

	public class VectorUtil {
		public Vec3 centerOf(int x, int y, int z) { return centerOf(new BlockPos(x, y, z)); }
		public Vec3 centerOf(BlockPos pos) { return Vec3.atCenterOf(pos); }
		public Vec3 topOf(int x, int y, int z) { return topOf(new BlockPos(x, y, z)); }
		public Vec3 topOf(BlockPos pos) { return blockSurface(pos, Direction.UP); }
		public Vec3 blockSurface(BlockPos pos, Direction face) { return blockSurface(pos, face, 0); }

		public Vec3 blockSurface(BlockPos pos, Direction face, float margin) {
			return centerOf(pos).add(Vec3.atLowerCornerOf(face.getNormal()).scale(.5f + margin));
		}

		public Vec3 of(double x, double y, double z) { return new Vec3(x, y, z); }
	}
}
