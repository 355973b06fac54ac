/*
 * Client particle for water spat up through a grill grate. It takes the spawn height as the grate
 * level and its upward speed from the spawner, then adds a small random sideways drift. Each tick
 * it applies its own downward pull, moves, and damps its speed by 2%. It is removed when its
 * countdown runs out, or when it has come back down to the grate while falling.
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
 * Water spat up through the grate of a washing grill: it rises, falls back and dies on reaching
 * the grate again.
 */
public class GrillSpitParticle extends TextureSheetParticle {
	private final double grateY;

	protected GrillSpitParticle(ClientLevel level, double x, double y, double z, double ySpeed, SpriteSet sprites) {
		super(level, x, y, z);
		grateY = y;
		// Lifetime is 8 divided by a value from 0.2 to 1.0, so between 8 and 40 ticks.
		lifetime = (int) (8 / (random.nextFloat() * 0.8 + 0.2));
		// Sideways drift is uniform in -0.05..0.05 on each axis.
		xd = (random.nextFloat() - 0.5f) * 0.1f;
		yd = ySpeed;
		zd = (random.nextFloat() - 0.5f) * 0.1f;
		gravity = 1;
		pickSprite(sprites);
	}

	@Override
	public void tick() {
		xo = x;
		yo = y;
		zo = z;
		// Lifetime is used as a countdown. It is checked before it is decremented, so a lifetime
		// of 8 allows 8 moves before removal.
		if (lifetime-- <= 0) {
			remove();
			return;
		}
		yd -= 0.04;
		move(xd, yd, zd);
		// The spit starts exactly at grate height, so the removal check below also requires yd <
		// 0. Without it, the particle would be removed on its first tick while still rising.
		xd *= 0.98;
		yd *= 0.98;
		zd *= 0.98;
		// Dies once it falls back to the grate.
		if (y <= grateY && yd < 0)
			remove();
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
			// Only ySpeed is passed on; the spawner's sideways speeds are ignored.
			return new GrillSpitParticle(level, x, y, z, ySpeed, sprites);
		}
	}
}
