/*
 * Client particle for lava popping out of a grill. The constructor rolls a random sideways and
 * upward speed, size and lifetime, and takes the spawn height as the grate level. Each tick then
 * applies its own gravity, moves, holds the particle on the grate once it reaches it, and damps
 * its motion. The drawn size shrinks with age, and the particle is always drawn at full
 * brightness. The provider ignores any speeds passed to it.
 */
package com.ixnenix.createrancher.content.grill.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * A pop of lava from a blasting grill: it jumps up from the grate, lands on it, slides to a stop
 * and shrinks away.
 */
public class GrillLavaParticle extends TextureSheetParticle {
	/**
	 * Spawn height, used in tick as a floor the particle is put back onto whenever it ends a move
	 * at or below it.
	 */
	private final double grateY;

	protected GrillLavaParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
		super(level, x, y, z);
		grateY = y;
		// Sideways speed is uniform in -0.064..0.064: the random value maps to -1..1 and is scaled
		// by 0.064, so 0.75 gives 0.5 * 0.064 = 0.032.
		xd = (random.nextFloat() * 2 - 1) * 0.4 * 0.16;
		zd = (random.nextFloat() * 2 - 1) * 0.4 * 0.16;
		// Upward launch speed is between 0.05 and 0.12.
		yd = random.nextFloat() * 0.07 + 0.05;
		// Scales the size by a factor from 0.2 to 2.2.
		quadSize *= random.nextFloat() * 2 + 0.2f;
		// Lifetime is between 16 and 80 ticks.
		lifetime = (int) (16 / (random.nextFloat() * 0.8 + 0.2));
		pickSprite(sprites);
	}

	@Override
	public void tick() {
		xo = x;
		yo = y;
		zo = z;
		// Age is compared before it is incremented, so the particle moves for lifetime ticks and
		// is removed on the tick after.
		if (age++ >= lifetime) {
			remove();
			return;
		}
		yd -= 0.03;
		move(xd, yd, zd);
		// At rest on the grate it slides, losing 30% of its sideways speed each tick.
		if (y <= grateY) {
			// Pinning y and zeroing yd stops gravity from building up downward speed while the
			// particle rests.
			setPos(x, grateY, z);
			yd = 0;
			xd *= 0.7;
			zd *= 0.7;
		}
		xd *= 0.999;
		yd *= 0.999;
		zd *= 0.999;
	}

	@Override
	public float getQuadSize(float partialTicks) {
		// Shrinks quadratically to nothing at the end of its life.
		float f = (age + partialTicks) / lifetime;
		return quadSize * (1 - f * f);
	}

	@Override
	public int getLightColor(float partialTick) {
		// Packed full block and sky light, so the lava glows even in darkness.
		return 0xF000F0;
	}

	@Override
	public ParticleRenderType getRenderType() {
		return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
	}

	public static class Provider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet sprites;

		public Provider(SpriteSet sprites) {
			this.sprites = sprites;
		}

		@Override
		public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
			// The speeds passed to the provider are ignored; the constructor picks its own.
			return new GrillLavaParticle(level, x, y, z, sprites);
		}
	}
}
