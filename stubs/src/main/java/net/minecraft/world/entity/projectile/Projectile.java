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
    /**
     * Unlike Minecraft, this skips canBeHitByProjectile and all owner checks.
     */
    protected boolean canHitEntity(Entity e) { return !e.isSpectator() && e.isAlive(); }
    @Override protected void addAdditionalSaveData(CompoundTag tag) { if (ownerUUID != null) tag.putUUID("Owner", ownerUUID); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { if (tag.hasUUID("Owner")) { ownerUUID = tag.getUUID("Owner"); cachedOwner = null; } }
}
