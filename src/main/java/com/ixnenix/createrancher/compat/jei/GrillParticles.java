/*
 * Simulates and draws tiny 2D particles over a grill preview on a recipe card, and the grill
 * process decides which kinds appear. Washing makes bubble pops at the liquid surface and splashes
 * just above the grate, and blasting makes lava pops on the grate. Each render call first advances
 * the simulation by the animation ticks that passed since the last call, spawning and then ticking
 * once per tick. It then projects each particle's interpolated position through a caller-supplied
 * matrix into GUI coordinates and blits its atlas sprite there. The particle classes are inner
 * classes and share the outer random source and the surface and grate heights read at
 * construction.
 */
package com.ixnenix.createrancher.compat.jei;

import com.ixnenix.createrancher.content.grill.CauldronGrillBlock;
import com.ixnenix.createrancher.content.grill.GrillProcess;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * Tiny CPU particles for the JEI grill card: bubbles popping at the
 * surface while washing, grate splashes alongside them, and lava pops
 * while blasting.
 */
public class GrillParticles {
    /**
     * Frame ids are the prefix plus an index, so BUBBLE_POP holds frames 0 to 4, played in order
     * over a bubble's life, and SPLASH holds frames 0 to 3, one picked at random per splash.
     */
    private static final ResourceLocation[] BUBBLE_POP = sprites("bubble_pop_", 5);
    private static final ResourceLocation[] SPLASH = sprites("splash_", 4);
    private static final ResourceLocation LAVA = ResourceLocation.withDefaultNamespace("lava");

    private final GrillProcess process;
    /**
     * Content height in block units, where bubble pops spawn; it is read once from the block state
     * passed to the constructor.
     */
    private final double surface;
    private final double grateTop;
    private final List<Particle> particles = new ArrayList<>();
    private final RandomSource random = RandomSource.create();
    /**
     * A value of -1 means no tick has been seen yet, so the first render only records the clock
     * and simulates nothing.
     */
    private int lastTick = -1;

    public GrillParticles(GrillProcess process, BlockState grill) {
        this.process = process;
        this.surface = CauldronGrillBlock.getContentHeight(grill);
        this.grateTop = ((CauldronGrillBlock) grill.getBlock()).getGrateTop();
    }

    private static ResourceLocation[] sprites(String prefix, int count) {
        ResourceLocation[] out = new ResourceLocation[count];
        for (int i = 0; i < count; i++)
            out[i] = ResourceLocation.withDefaultNamespace(prefix + i);
        return out;
    }

    /**
     * Random horizontal coordinate in [3/16, 13/16), keeping spawns 3 pixels in from each block
     * side; for example nextFloat 0.5 gives 0.1875 + 0.3125 = 0.5.
     */
    private double inside() {
        return 3 / 16f + random.nextFloat() * (16 - 6) / 16f;
    }

    /**
     * Catches up with the animation clock: if the clock went backwards it is re-based, giving zero
     * steps, and the step count is capped at 40, so a card hidden for 200 ticks replays only 40.
     */
    private void tick() {
        int ticks = AnimationTickHolder.getTicks(true);
        if (lastTick < 0 || ticks < lastTick)
            lastTick = ticks;
        int steps = Math.min(ticks - lastTick, 40);
        lastTick = ticks;
        for (int i = 0; i < steps; i++) {
            spawn();
            // Removal runs after each spawn, so a particle spawned in this step also receives its
            // first tick in the same step.
            particles.removeIf(p -> !p.tick());
        }
    }

    private void spawn() {
        if (process == GrillProcess.WASHING) {
            // Per washing tick there is a 50% chance of a bubble pop and a 25% chance of a pair of
            // splashes with horizontal speeds in [-0.05, 0.05).
            if (random.nextFloat() < 0.5f)
                particles.add(new BubblePop(inside(), surface, inside()));
            if (random.nextFloat() < 0.25f)
                for (int i = 0; i < 2; i++)
                    particles.add(new Splash(inside(), grateTop + 0.02, inside(),
                        (random.nextFloat() - 0.5f) * 0.1f, (random.nextFloat() - 0.5f) * 0.1f));
        }
        // On average, blasting spawns one lava pop every 25 ticks.
        if (process == GrillProcess.BLASTING && random.nextInt(25) == 0)
            particles.add(new LavaPop(inside(), grateTop + 0.02, inside()));
    }

    /**
     * toScreen maps block-local coordinates, depth included, to GUI coordinates, and scale turns
     * block units into GUI pixels; ticking happens here, so particles only advance while the card
     * is being drawn.
     */
    public void render(GuiGraphics graphics, Matrix4f toScreen, float scale) {
        tick();
        if (particles.isEmpty())
            return;
        // Partial tick for interpolating between the previous and current positions, which keeps
        // motion smooth between ticks.
        float pt = AnimationTickHolder.getPartialTicksUI();
        TextureAtlas atlas = (TextureAtlas) Minecraft.getInstance().getTextureManager()
            .getTexture(TextureAtlas.LOCATION_PARTICLES);
        RenderSystem.enableDepthTest();
        RenderSystem.enableBlend();
        // toScreen already yields GUI coordinates, so drop the current pose
        graphics.pose().pushPose();
        graphics.pose().last().pose().identity();
        for (Particle p : particles) {
            Vector4f at = toScreen.transform(new Vector4f(
                (float) Mth.lerp(pt, p.xo, p.x),
                (float) Mth.lerp(pt, p.yo, p.y),
                (float) Mth.lerp(pt, p.zo, p.z), 1));
            // Pixel diameter is twice the particle's half-size times scale, and at least 1 so
            // shrinking particles still show; for example size 0.1 at scale 40 gives 8 pixels.
            int size = Math.max(1, Math.round(2 * p.size(pt) * scale));
            TextureAtlasSprite sprite = atlas.getSprite(p.sprite());
            graphics.pose().pushPose();
            // place the sprite just in front of its projected depth
            graphics.pose().translate(0, 0, at.z + 1);
            // Offsets by half the size so the square is centred on the projected point.
            graphics.blit(Math.round(at.x - size / 2f), Math.round(at.y - size / 2f),
                0, size, size, sprite);
            graphics.pose().popPose();
        }
        graphics.pose().popPose();
    }

    /**
     * Positions and velocities are in block units per tick, and the previous position is kept for
     * render interpolation.
     */
    private abstract class Particle {
        double x, y, z, xo, yo, zo;
        double xd, yd, zd;
        int age, lifetime;
        /**
         * Starting half-size lies in [0.1, 0.2), from 0.1 times a value in [0.5, 1) times 2.
         */
        float quadSize = 0.1f * (random.nextFloat() * 0.5f + 0.5f) * 2;

        Particle(double x, double y, double z) {
            xo = this.x = x;
            yo = this.y = y;
            zo = this.z = z;
        }

        /**
         * Normalises a random direction from the cube [-0.4, 0.4] and scales it by a speed in
         * [0.15, 0.45) times 0.4, giving a length in [0.06, 0.18), then adds 0.1 upward.
         */
        void randomStart() {
            xd = (random.nextFloat() * 2 - 1) * 0.4;
            yd = (random.nextFloat() * 2 - 1) * 0.4;
            zd = (random.nextFloat() * 2 - 1) * 0.4;
            double speed = (random.nextFloat() + random.nextFloat() + 1) * 0.15;
            double length = Math.sqrt(xd * xd + yd * yd + zd * zd);
            xd = xd / length * speed * 0.4;
            yd = yd / length * speed * 0.4 + 0.1;
            zd = zd / length * speed * 0.4;
        }

        /**
         * Saving the old position before stepping is what lets render interpolate.
         */
        void move() {
            xo = x;
            yo = y;
            zo = z;
            x += xd;
            y += yd;
            z += zd;
        }

        /** @return false when dead. */
        abstract boolean tick();

        abstract ResourceLocation sprite();

        /**
         * Half-size in block units at the given partial tick; constant unless overridden.
         */
        float size(float pt) { return quadSize; }
    }

    /**
     * A bubble starts with yd 0.01 and loses 0.008 per tick, so it rises 0.002 on its first tick
     * and then sinks.
     */
    private class BubblePop extends Particle {
        BubblePop(double x, double y, double z) {
            super(x, y, z);
            lifetime = 4;
            yd = 0.01;
        }

        @Override
        boolean tick() {
            yd -= 0.008;
            move();
            // Alive while age runs 0 to 4, so five ticks return true and the sixth removes it.
            return age++ < lifetime;
        }

        @Override
        ResourceLocation sprite() {
            // With lifetime 4 the index is age times 5 over 5, simply the age, clamped to the last
            // frame.
            return BUBBLE_POP[Math.min(BUBBLE_POP.length - 1, age * BUBBLE_POP.length / (lifetime + 1))];
        }
    }

    /**
     * Lifetime is 8 divided by a value in [0.2, 1.0), giving 8 to 40 ticks after truncation.
     */
    private class Splash extends Particle {
        final ResourceLocation sprite = SPLASH[random.nextInt(SPLASH.length)];

        Splash(double x, double y, double z, double xSpeed, double zSpeed) {
            super(x, y, z);
            lifetime = (int) (8 / (random.nextFloat() * 0.8 + 0.2));
            xd = xSpeed;
            yd = 0.1;
            zd = zSpeed;
        }

        @Override
        boolean tick() {
            if (lifetime-- <= 0)
                return false;
            // Launch speed 0.1 minus gravity 0.04 gives 0.06 on the first tick, so the splash
            // rises and then falls.
            yd -= 0.04;
            move();
            xd *= 0.98;
            yd *= 0.98;
            zd *= 0.98;
            // The splash dies once it is at or below the grate while not rising; below the grate
            // it survives only while it is still moving upward.
            return y > grateTop || yd > 0;
        }

        @Override
        ResourceLocation sprite() {
            return sprite;
        }
    }

    /**
     * Horizontal speed is cut by a further 0.16, launch speed lies in [0.05, 0.12), size is
     * multiplied by [0.2, 2.2), and lifetime is 16 to 80 ticks.
     */
    private class LavaPop extends Particle {
        LavaPop(double x, double y, double z) {
            super(x, y, z);
            randomStart();
            xd *= 0.4 * 0.4;
            zd *= 0.4 * 0.4;
            yd = random.nextFloat() * 0.07 + 0.05;
            quadSize *= random.nextFloat() * 2 + 0.2f;
            lifetime = (int) (16 / (random.nextFloat() * 0.8 + 0.2));
        }

        @Override
        boolean tick() {
            if (age++ >= lifetime)
                return false;
            yd -= 0.03;
            move();
            // On landing, the pop is clamped to the grate, stopped vertically and slowed
            // horizontally.
            if (y <= grateTop) {
                y = grateTop;
                yd = 0;
                xd *= 0.7;
                zd *= 0.7;
            }
            xd *= 0.999;
            yd *= 0.999;
            zd *= 0.999;
            return true;
        }

        @Override
        ResourceLocation sprite() {
            return LAVA;
        }

        @Override
        float size(float pt) {
            // Shrinks quadratically over its life: at half-life the size is 75% of quadSize, and
            // it reaches zero at lifetime.
            float f = (age + pt) / lifetime;
            return quadSize * (1 - f * f);
        }
    }
}
