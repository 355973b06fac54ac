// Stand-in for Minecraft's Particle: position, motion, gravity, friction and age, ticked by the ParticleEngine.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Particle {
    protected final ClientLevel level;
    protected double xo, yo, zo, x, y, z, xd, yd, zd;
    protected boolean onGround;
    protected boolean hasPhysics = true;
    protected boolean removed;
    protected float bbWidth = 0.6F, bbHeight = 1.8F;
    protected final RandomSource random = RandomSource.create();
    protected int age, lifetime;
    protected float gravity;
    protected float rCol = 1.0F, gCol = 1.0F, bCol = 1.0F, alpha = 1.0F;
    protected float roll, oRoll;
    protected float friction = 0.98F;
    protected boolean speedUpWhenYMotionIsBlocked;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        setSize(0.2F, 0.2F);
        setPos(x, y, z);
        xo = x;
        yo = y;
        zo = z;
        lifetime = (int) (4.0F / (random.nextFloat() * 0.9F + 0.1F));
    }

    /** Starts with the given speed plus a random spread, normalised to a small random speed with an upward bias. */
    public Particle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this(level, x, y, z);
        xd = xSpeed + (Math.random() * 2.0 - 1.0) * 0.4F;
        yd = ySpeed + (Math.random() * 2.0 - 1.0) * 0.4F;
        zd = zSpeed + (Math.random() * 2.0 - 1.0) * 0.4F;
        double speed = (Math.random() + Math.random() + 1.0) * 0.15F;
        double length = Math.sqrt(xd * xd + yd * yd + zd * zd);
        xd = xd / length * speed * 0.4F;
        yd = yd / length * speed * 0.4F + 0.1F;
        zd = zd / length * speed * 0.4F;
    }



    public Particle scale(float scale) {
        setSize(0.2F * scale, 0.2F * scale);
        return this;
    }

    public void setColor(float r, float g, float b) {
        rCol = r;
        gCol = g;
        bCol = b;
    }

    protected void setAlpha(float alpha) {
        this.alpha = alpha;
    }



    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        if (age++ >= lifetime) {
            remove();
            return;
        }
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        if (speedUpWhenYMotionIsBlocked && y == yo) {
            xd *= 1.1;
            zd *= 1.1;
        }
        xd *= friction;
        yd *= friction;
        zd *= friction;
        if (onGround) {
            xd *= 0.7F;
            zd *= 0.7F;
        }
    }

    public abstract void render(VertexConsumer buffer, Camera camera, float partialTick);

    public abstract ParticleRenderType getRenderType();

    public void remove() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }

    protected void setSize(float width, float height) {
        bbWidth = width;
        bbHeight = height;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Moves by the motion; with physics, a fall is stopped on top of the collision shape of the block below. */
    public void move(double dx, double dy, double dz) {
        double wantedY = dy;
        // Only a downward move into the block below is stopped, unlike Minecraft, which collides
        // the particle's box on every axis and also zeroes blocked horizontal motion.
        if (hasPhysics && dy < 0) {
            BlockPos pos = BlockPos.containing(x + dx, y + dy, z + dz);
            BlockState state = level.getBlockState(pos);
            VoxelShape shape = state.getCollisionShape(level, pos);
            if (!shape.isEmpty()) {
                double top = pos.getY() + shape.max(Direction.Axis.Y);
                if (y + dy < top && y >= top - 1.0E-7) dy = top - y;
            }
        }
        setPos(x + dx, y + dy, z + dz);
        onGround = wantedY != dy && wantedY < 0;
        if (wantedY != dy) yd = 0;
    }

    protected int getLightColor(float partialTick) {
        return LevelRenderer.getLightColor(level, BlockPos.containing(x, y, z));
    }

}
