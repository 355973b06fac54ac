// Stand-in for Minecraft's BlockPos: an immutable block position with the maths the mod uses.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
	public static final Codec<BlockPos> CODEC = Vec3i.CODEC.xmap(v -> new BlockPos(v.getX(), v.getY(), v.getZ()), p -> p);
	public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of(FriendlyByteBuf::writeBlockPos, FriendlyByteBuf::readBlockPos);
	public static final BlockPos ZERO = new BlockPos(0, 0, 0);

	public BlockPos(int x, int y, int z) { super(x, y, z); }
	public BlockPos(Vec3i v) { this(v.getX(), v.getY(), v.getZ()); }

	public static long asLong(int x, int y, int z) { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL; }
	public static int getX(long l) { return (int) (l >> 38); }
	public static int getY(long l) { return (int) (l << 52 >> 52); }
	public static int getZ(long l) { return (int) (l << 26 >> 38); }
	public static BlockPos of(long l) { return new BlockPos(getX(l), getY(l), getZ(l)); }
	public long asLong() { return asLong(getX(), getY(), getZ()); }
	public static BlockPos containing(double x, double y, double z) { return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z)); }
	public static BlockPos containing(Position p) { return containing(p.x(), p.y(), p.z()); }
	public Vec3 getCenter() { return Vec3.atCenterOf(this); }

	@Override public BlockPos offset(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(getX() + dx, getY() + dy, getZ() + dz); }
	@Override public BlockPos offset(Vec3i v) { return offset(v.getX(), v.getY(), v.getZ()); }
	@Override public BlockPos subtract(Vec3i v) { return offset(-v.getX(), -v.getY(), -v.getZ()); }
	/**
	 * Multiplying by 0 builds a new zero position here. The game returns its shared ZERO instead,
	 * so only identity differs.
	 */
	@Override public BlockPos multiply(int s) { return s == 1 ? this : new BlockPos(getX() * s, getY() * s, getZ() * s); }
	@Override public BlockPos above() { return relative(Direction.UP); }
	@Override public BlockPos above(int n) { return relative(Direction.UP, n); }
	@Override public BlockPos below() { return relative(Direction.DOWN); }
	@Override public BlockPos below(int n) { return relative(Direction.DOWN, n); }
	@Override public BlockPos north() { return relative(Direction.NORTH); }
	public BlockPos north(int n) { return relative(Direction.NORTH, n); }
	@Override public BlockPos south() { return relative(Direction.SOUTH); }
	public BlockPos south(int n) { return relative(Direction.SOUTH, n); }
	@Override public BlockPos west() { return relative(Direction.WEST); }
	public BlockPos west(int n) { return relative(Direction.WEST, n); }
	@Override public BlockPos east() { return relative(Direction.EAST); }
	public BlockPos east(int n) { return relative(Direction.EAST, n); }
	@Override public BlockPos relative(Direction d) { return relative(d, 1); }
	@Override public BlockPos relative(Direction d, int n) { return n == 0 ? this : new BlockPos(getX() + d.getStepX() * n, getY() + d.getStepY() * n, getZ() + d.getStepZ() * n); }
	/**
	 * A distance of 0 still builds a new position here. The game returns this unchanged.
	 */
	@Override public BlockPos relative(Direction.Axis a, int n) { return new BlockPos(super.relative(a, n)); }
	@Override public BlockPos cross(Vec3i v) { return new BlockPos(super.cross(v)); }
	public BlockPos atY(int y) { return new BlockPos(getX(), y, getZ()); }
	public BlockPos rotate(Rotation r) {
		return switch (r) {
			case NONE -> this;
			case CLOCKWISE_90 -> new BlockPos(-getZ(), getY(), getX());
			case CLOCKWISE_180 -> new BlockPos(-getX(), getY(), -getZ());
			case COUNTERCLOCKWISE_90 -> new BlockPos(getZ(), getY(), -getX());
		};
	}
	public BlockPos immutable() { return this; }
	public MutableBlockPos mutable() { return new MutableBlockPos(getX(), getY(), getZ()); }

	public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
		return betweenClosed(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()),
			Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
	}
	public static Iterable<BlockPos> betweenClosed(int x0, int y0, int z0, int x1, int y1, int z1) {
		int w = x1 - x0 + 1, h = y1 - y0 + 1, d = z1 - z0 + 1;
		long total = (long) w * h * d;
		return () -> new Iterator<>() {
			final MutableBlockPos cursor = new MutableBlockPos();
			long i;
			public boolean hasNext() { return i < total; }
			public BlockPos next() {
				if (i >= total) throw new NoSuchElementException();
				int x = (int) (i % w), y = (int) (i / w % h), z = (int) (i / w / h);
				i++;
				return cursor.set(x0 + x, y0 + y, z0 + z);
			}
		};
	}

	public static class MutableBlockPos extends BlockPos {
		public MutableBlockPos() { this(0, 0, 0); }
		public MutableBlockPos(int x, int y, int z) { super(x, y, z); }
		@Override public BlockPos offset(int dx, int dy, int dz) { return super.offset(dx, dy, dz).immutable(); }
		@Override public BlockPos relative(Direction d, int n) { return new BlockPos(getX() + d.getStepX() * n, getY() + d.getStepY() * n, getZ() + d.getStepZ() * n); }
		public MutableBlockPos set(int x, int y, int z) { setX(x); setY(y); setZ(z); return this; }
		public MutableBlockPos set(Vec3i v) { return set(v.getX(), v.getY(), v.getZ()); }
		public MutableBlockPos move(Direction d) { return move(d, 1); }
		public MutableBlockPos move(Direction d, int n) { return set(getX() + d.getStepX() * n, getY() + d.getStepY() * n, getZ() + d.getStepZ() * n); }
		public MutableBlockPos move(int dx, int dy, int dz) { return set(getX() + dx, getY() + dy, getZ() + dz); }
		@Override public MutableBlockPos setX(int x) { super.setX(x); return this; }
		@Override public MutableBlockPos setY(int y) { super.setY(y); return this; }
		@Override public MutableBlockPos setZ(int z) { super.setZ(z); return this; }
		@Override public BlockPos immutable() { return new BlockPos(this); }
	}
}
