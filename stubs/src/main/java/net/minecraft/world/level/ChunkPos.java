// Stand-in for Minecraft's ChunkPos: a 16x16 column position.
package net.minecraft.world.level;

import net.minecraft.core.*;

public record ChunkPos(int x, int z) {
    public ChunkPos(BlockPos pos) { this(pos.getX() >> 4, pos.getZ() >> 4); }
    public ChunkPos(long packed) { this((int) packed, (int) (packed >>> 32)); }

    public static long asLong(int x, int z) { return (x & 0xFFFFFFFFL) | (z & 0xFFFFFFFFL) << 32; }
    public static long asLong(BlockPos pos) { return asLong(pos.getX() >> 4, pos.getZ() >> 4); }
}
