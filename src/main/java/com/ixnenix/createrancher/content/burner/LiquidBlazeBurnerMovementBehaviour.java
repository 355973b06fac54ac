/*
 * Spawns flame particles above a Liquid Blaze Burner riding a contraption, picking the flame from
 * the heat level in its moved block state.
 */
package com.ixnenix.createrancher.content.burner;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

/**
 * A Liquid Blaze Burner carried on a contraption keeps its block entity, tank included, and
 * shows its flames while it is heated.
 */
public class LiquidBlazeBurnerMovementBehaviour implements MovementBehaviour {

	@Override
	public void tick(MovementContext context) {
		Level level = context.world;
		// Particles are client-only, and a context without a position has nowhere to put them.
		if (!level.isClientSide || context.position == null)
			return;
		// A state without HEAT_LEVEL counts as NONE, which the FADING check below turns away.
		BlazeBurnerBlock.HeatLevel heat = context.state.getOptionalValue(BlazeBurnerBlock.HEAT_LEVEL).orElse(BlazeBurnerBlock.HeatLevel.NONE);
		if (!heat.isAtLeast(BlazeBurnerBlock.HeatLevel.FADING))
			return;
		RandomSource random = level.random;
		// On average one tick in three emits a particle.
		if (random.nextInt(3) != 0)
			return;
		// Soul fire when SEETHING, else a normal flame, within 0.25 of the centre on x and z, 0.3
		// up, drifting upward at 0.02.
		level.addParticle(heat == BlazeBurnerBlock.HeatLevel.SEETHING ? ParticleTypes.SOUL_FIRE_FLAME : ParticleTypes.FLAME,
				context.position.x + (random.nextFloat() - .5f) * .5f, context.position.y + .3f,
				context.position.z + (random.nextFloat() - .5f) * .5f, 0, .02, 0);
	}
}
