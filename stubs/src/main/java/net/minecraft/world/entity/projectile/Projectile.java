// Stand-in for Minecraft's Projectile: an entity with an owner that can be shot.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    @Nullable private UUID ownerUUID;
    @Nullable private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(@Nullable Entity owner) { cachedOwner = owner; ownerUUID = owner == null ? null : owner.getUUID(); }
    @Nullable public Entity getOwner() {
        if (cachedOwner != null && !cachedOwner.isRemoved()) return cachedOwner;
        if (ownerUUID != null && level() instanceof ServerLevel sl) { cachedOwner = sl.getEntity(ownerUUID); return cachedOwner; }
        return null;
    }
    protected boolean canHitEntity(Entity e) { return !e.isSpectator() && e.isAlive(); }
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 v = new Vec3(x, y, z).normalize().add(random.triangle(0, 0.0172275 * inaccuracy), random.triangle(0, 0.0172275 * inaccuracy), random.triangle(0, 0.0172275 * inaccuracy)).scale(velocity);
        setDeltaMovement(v);
        setYRot((float) (Math.atan2(v.x, v.z) * 180 / Math.PI));
        setXRot((float) (Math.atan2(v.y, v.horizontalDistance()) * 180 / Math.PI));
        yRotO = getYRot(); xRotO = getXRot();
    }
    @Override protected void addAdditionalSaveData(CompoundTag tag) { if (ownerUUID != null) tag.putUUID("Owner", ownerUUID); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { if (tag.hasUUID("Owner")) { ownerUUID = tag.getUUID("Owner"); cachedOwner = null; } }
}
