// Stand-in for Minecraft's Camera: a position and a yaw/pitch rotation, set up from an entity.
package net.minecraft.client;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private final Quaternionf rotation = new Quaternionf();
    private float xRot, yRot;
    private boolean initialized;
    @Nullable
    private Entity entity;

    /**
     * Ignores level, detached, mirror and partialTick, so there is no third-person offset and no
     * interpolation; the game lerps rotation and eye position by partialTick.
     */
    public void setup(BlockGetter level, Entity entity, boolean detached, boolean mirror, float partialTick) {
        this.entity = entity;
        this.initialized = true;
        setRotation(entity.getYRot(), entity.getXRot());
        setPosition(entity.getEyePosition());
    }

    public void setRotation(float yRot, float xRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        rotation.rotationYXZ((float) Math.PI - yRot * ((float) Math.PI / 180F), -xRot * ((float) Math.PI / 180F), 0);
    }

    public void setPosition(Vec3 position) {
        this.position = position;
        blockPosition = BlockPos.containing(position);
    }

    public void setPosition(double x, double y, double z) {
        setPosition(new Vec3(x, y, z));
    }

    public Vec3 getPosition() { return position; }
    public float getXRot() { return xRot; }
    public float getYRot() { return yRot; }
    public Quaternionf rotation() { return rotation; }
    @Nullable
    public Entity getEntity() { return entity; }
}
