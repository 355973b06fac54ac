// Stand-in for Minecraft's NbtUtils: NBT helpers for positions and UUIDs.
package net.minecraft.nbt;

import java.util.Optional;
import java.util.UUID;
import net.minecraft.core.BlockPos;

public final class NbtUtils {
	private NbtUtils() {}
	public static Tag writeBlockPos(BlockPos pos) { return new IntArrayTag(new int[]{pos.getX(), pos.getY(), pos.getZ()}); }
	public static Optional<BlockPos> readBlockPos(CompoundTag tag, String key) {
		int[] a = tag.getIntArray(key);
		return a.length == 3 ? Optional.of(new BlockPos(a[0], a[1], a[2])) : Optional.empty();
	}
	public static IntArrayTag createUUID(UUID id) {
		long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
		return new IntArrayTag(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
	}
	public static UUID loadUUID(Tag tag) {
		if (!(tag instanceof IntArrayTag t) || t.size() != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4");
		int[] a = t.getAsIntArray();
		return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
	}
}
