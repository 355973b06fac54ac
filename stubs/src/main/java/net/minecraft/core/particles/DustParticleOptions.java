// Stand-in for Minecraft's DustParticleOptions: a coloured dust particle (redstone) with a scale.
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
	/**
	 * A colour list under three floats throws here, longer ones are cut; Minecraft's codec returns
	 * a decode error unless exactly three.
	 */
	public static final MapCodec<DustParticleOptions> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
		Codec.FLOAT.listOf().xmap(l -> new Vector3f(l.get(0), l.get(1), l.get(2)), v -> List.of(v.x, v.y, v.z)).fieldOf("color").forGetter(DustParticleOptions::getColor),
		Codec.FLOAT.fieldOf("scale").forGetter(DustParticleOptions::getScale)).apply(i, DustParticleOptions::new));
	public static final StreamCodec<io.netty.buffer.ByteBuf, DustParticleOptions> STREAM_CODEC = StreamCodec.composite(
		ByteBufCodecs.FLOAT, o -> o.color.x, ByteBufCodecs.FLOAT, o -> o.color.y, ByteBufCodecs.FLOAT, o -> o.color.z, ByteBufCodecs.FLOAT, DustParticleOptions::getScale,
		(r, g, b, s) -> new DustParticleOptions(new Vector3f(r, g, b), s));
	private final Vector3f color;
	private final float scale;

	public DustParticleOptions(Vector3f color, float scale) { this.color = color; this.scale = Math.clamp(scale, 0.01F, 4.0F); }
	public Vector3f getColor() { return color; }
	public float getScale() { return scale; }
	public ParticleType<DustParticleOptions> getType() { return ParticleTypes.DUST; }
}
