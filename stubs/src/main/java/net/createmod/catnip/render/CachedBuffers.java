// Stand-in for Catnip's CachedBuffers: SuperByteBuffers of partial and block models, built once per key from the
// baked model's quads and kept. Block models come from a host-set lookup.
package net.createmod.catnip.render;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class CachedBuffers {
	/** Host setting: the baked model of a block state (null when models are not loaded). */
	public static Function<BlockState, BakedModel> blockModels = s -> null;
	private static final Map<Object, SuperByteBuffer> CACHE = new ConcurrentHashMap<>();

	/**
	 * Until a host sets blockModels, every state gives an empty buffer, where Catnip builds it
	 * from the block's baked model.
	 */
	public static SuperByteBuffer block(BlockState state) { return CACHE.computeIfAbsent(state, k -> of(blockModels.apply(state), state, false)); }

	public static SuperByteBuffer partial(PartialModel partial, BlockState state) {
		return CACHE.computeIfAbsent(List.of(partial, state), k -> of(partial.get(), state, false));
	}

	public static void invalidate() { CACHE.clear(); }

	/** Reads the model's quads (every side and the unculled ones) into a buffer. */
	public static SuperByteBuffer of(@Nullable BakedModel model, @Nullable BlockState state, boolean separateShade) {
		List<SuperByteBuffer.Vertex> out = new ArrayList<>();
		if (model != null) {
			RandomSource random = RandomSource.create(42L);
			List<BakedQuad> quads = new ArrayList<>(model.getQuads(state, null, random));
			for (Direction d : Direction.values()) quads.addAll(model.getQuads(state, d, random));
			for (BakedQuad q : quads) readQuad(q, out);
		}
		return separateShade ? new ShadeSeparatingSuperByteBuffer(out) : new SuperByteBuffer(out);
	}

	static void readQuad(BakedQuad q, List<SuperByteBuffer.Vertex> out) {
		int[] d = q.getVertices();
		int stride = d.length / 4;
		for (int i = 0; i < 4; i++) {
			int o = i * stride;
			int n = d[o + 7];
			out.add(new SuperByteBuffer.Vertex(Float.intBitsToFloat(d[o]), Float.intBitsToFloat(d[o + 1]), Float.intBitsToFloat(d[o + 2]),
				d[o + 3], Float.intBitsToFloat(d[o + 4]), Float.intBitsToFloat(d[o + 5]),
				(byte) n / 127f, (byte) (n >> 8) / 127f, (byte) (n >> 16) / 127f, q.isShade()));
		}
	}
}
