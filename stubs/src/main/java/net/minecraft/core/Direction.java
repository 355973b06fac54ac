// Stand-in for Minecraft's Direction: the six block faces with their axes, planes, data values and rotations.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.*;
import net.minecraft.world.entity.Entity;
import org.joml.Vector3f;

public enum Direction implements StringRepresentable {
	DOWN(0, 1, -1, "down", AxisDirection.NEGATIVE, Axis.Y, 0, -1, 0),
	UP(1, 0, -1, "up", AxisDirection.POSITIVE, Axis.Y, 0, 1, 0),
	NORTH(2, 3, 2, "north", AxisDirection.NEGATIVE, Axis.Z, 0, 0, -1),
	SOUTH(3, 2, 0, "south", AxisDirection.POSITIVE, Axis.Z, 0, 0, 1),
	WEST(4, 5, 1, "west", AxisDirection.NEGATIVE, Axis.X, -1, 0, 0),
	EAST(5, 4, 3, "east", AxisDirection.POSITIVE, Axis.X, 1, 0, 0);

	public static final StringRepresentable.EnumCodec<Direction> CODEC = StringRepresentable.fromEnum(Direction::values);
	public static final StreamCodec<ByteBuf, Direction> STREAM_CODEC = ByteBufCodecs.idMapper(Direction::from3DDataValue, Direction::get3DDataValue);
	private static final Direction[] BY_3D = {DOWN, UP, NORTH, SOUTH, WEST, EAST};
	private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};

	private final int data3d, oppositeIndex, data2d;
	private final String name;
	private final AxisDirection axisDirection;
	private final Axis axis;
	private final Vec3i normal;

	Direction(int data3d, int opposite, int data2d, String name, AxisDirection ad, Axis axis, int x, int y, int z) {
		this.data3d = data3d; this.oppositeIndex = opposite; this.data2d = data2d; this.name = name;
		this.axisDirection = ad; this.axis = axis; this.normal = new Vec3i(x, y, z);
	}

	public int get3DDataValue() { return data3d; }
	public int get2DDataValue() { return data2d; }
	public AxisDirection getAxisDirection() { return axisDirection; }
	public Axis getAxis() { return axis; }
	public Direction getOpposite() { return BY_3D[oppositeIndex]; }
	public int getStepX() { return normal.getX(); }
	public int getStepY() { return normal.getY(); }
	public int getStepZ() { return normal.getZ(); }
	public Vec3i getNormal() { return normal; }
	public Vector3f step() { return new Vector3f(getStepX(), getStepY(), getStepZ()); }
	/**
	 * With no toString override here, a Direction prints as its constant name, such as NORTH,
	 * while Minecraft's Direction prints this lowercase name.
	 */
	public String getName() { return name; }
	public String getSerializedName() { return name; }
	public float toYRot() { return (data2d & 3) * 90; }

	public Direction getClockWise() {
		return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this); };
	}
	public Direction getCounterClockWise() {
		return switch (this) { case NORTH -> WEST; case EAST -> NORTH; case SOUTH -> EAST; case WEST -> SOUTH; default -> throw new IllegalStateException("Unable to get CCW facing of " + this); };
	}
	public Direction getClockWise(Axis a) {
		return switch (a) {
			case X -> this == WEST || this == EAST ? this : switch (this) { case NORTH -> DOWN; case DOWN -> SOUTH; case SOUTH -> UP; default -> NORTH; };
			case Y -> this == UP || this == DOWN ? this : getClockWise();
			case Z -> this == NORTH || this == SOUTH ? this : switch (this) { case EAST -> DOWN; case DOWN -> WEST; case WEST -> UP; default -> EAST; };
		};
	}
	public Direction getCounterClockWise(Axis a) {
		return switch (a) {
			case X -> this == WEST || this == EAST ? this : switch (this) { case NORTH -> UP; case UP -> SOUTH; case SOUTH -> DOWN; default -> NORTH; };
			case Y -> this == UP || this == DOWN ? this : getCounterClockWise();
			case Z -> this == NORTH || this == SOUTH ? this : switch (this) { case EAST -> UP; case UP -> WEST; case WEST -> DOWN; default -> EAST; };
		};
	}

	private static Direction[] order(Direction a, Direction b, Direction c) { return new Direction[]{a, b, c, c.getOpposite(), b.getOpposite(), a.getOpposite()}; }
	public static Direction from3DDataValue(int i) { return BY_3D[Math.abs(i % 6)]; }
	public static Direction from2DDataValue(int i) { return BY_2D[Math.abs(i % 4)]; }
	public static Direction fromYRot(double deg) { return from2DDataValue(Mth.floor(deg / 90.0 + 0.5) & 3); }
	public static Direction byName(String name) { for (Direction d : values()) if (d.name.equals(name)) return d; return null; }
	public static Direction fromDelta(int x, int y, int z) {
		for (Direction d : values()) if (d.getStepX() == x && d.getStepY() == y && d.getStepZ() == z) return d;
		return null;
	}
	public static Direction fromAxisAndDirection(Axis axis, AxisDirection ad) {
		return switch (axis) {
			case X -> ad == AxisDirection.POSITIVE ? EAST : WEST;
			case Y -> ad == AxisDirection.POSITIVE ? UP : DOWN;
			case Z -> ad == AxisDirection.POSITIVE ? SOUTH : NORTH;
		};
	}
	public static Direction get(AxisDirection ad, Axis axis) { return fromAxisAndDirection(axis, ad); }
	public static Direction getNearest(double x, double y, double z) { return getNearest((float) x, (float) y, (float) z); }
	public static Direction getNearest(float x, float y, float z) {
		Direction best = NORTH;
		float max = Float.MIN_VALUE;
		for (Direction d : BY_3D) {
			float dot = x * d.getStepX() + y * d.getStepY() + z * d.getStepZ();
			if (dot > max) { max = dot; best = d; }
		}
		return best;
	}
	public static Stream<Direction> stream() { return Stream.of(BY_3D); }

	public enum Axis implements StringRepresentable, Predicate<Direction> {
		X("x"), Y("y"), Z("z");
		public static final Axis[] VALUES = values();
		public static final StringRepresentable.EnumCodec<Axis> CODEC = StringRepresentable.fromEnum(Axis::values);
		private final String name;
		Axis(String name) { this.name = name; }
		public String getName() { return name; }
		public String getSerializedName() { return name; }
		public boolean isVertical() { return this == Y; }
		public boolean isHorizontal() { return this != Y; }
		public Plane getPlane() { return this == Y ? Plane.VERTICAL : Plane.HORIZONTAL; }
		public int choose(int x, int y, int z) { return this == X ? x : this == Y ? y : z; }
		public double choose(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }
		public boolean test(Direction d) { return d != null && d.getAxis() == this; }
		public static Axis byName(String n) { for (Axis a : VALUES) if (a.name.equals(n)) return a; return null; }
		@Override public String toString() { return name; }
	}

	public enum AxisDirection {
		POSITIVE(1, "Towards positive"), NEGATIVE(-1, "Towards negative");
		private final int step;
		private final String name;
		AxisDirection(int step, String name) { this.step = step; this.name = name; }
		public String getName() { return name; }
		@Override public String toString() { return name; }
	}

	public enum Plane implements Iterable<Direction>, Predicate<Direction> {
		HORIZONTAL(new Direction[]{NORTH, EAST, SOUTH, WEST}, new Axis[]{Axis.X, Axis.Z}),
		VERTICAL(new Direction[]{UP, DOWN}, new Axis[]{Axis.Y});
		private final Direction[] faces;
		private final Axis[] axis;
		Plane(Direction[] faces, Axis[] axis) { this.faces = faces; this.axis = axis; }
		public boolean test(Direction d) { return d != null && d.getAxis().getPlane() == this; }
		public Iterator<Direction> iterator() { return List.of(faces).iterator(); }
		public Stream<Direction> stream() { return Stream.of(faces); }
	}
}
