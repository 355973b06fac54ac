// Stand-in for Minecraft's DamageSource: a damage type with the entities that caused it.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable private final Entity causingEntity, directEntity;
    @Nullable private final Vec3 damageSourcePosition;
    @Nullable private final ResourceKey<DamageType> key;

    public DamageSource(Holder<DamageType> type, @Nullable Entity direct, @Nullable Entity causing, @Nullable Vec3 pos) { this(type, direct, causing, pos, null); }
    DamageSource(Holder<DamageType> type, @Nullable Entity direct, @Nullable Entity causing, @Nullable Vec3 pos, @Nullable ResourceKey<DamageType> key) {
        this.type = type; directEntity = direct; causingEntity = causing; damageSourcePosition = pos; this.key = key;
    }
    public DamageSource(Holder<DamageType> type, @Nullable Entity direct, @Nullable Entity causing) { this(type, direct, causing, null); }
    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null); }

    public DamageType type() { return type.value(); }
    @Nullable public Entity getEntity() { return causingEntity; }
    @Nullable public Entity getDirectEntity() { return directEntity; }
    /**
     * Also true when the source was built with this key, so a stand-alone type from DamageSources
     * still matches; Minecraft checks only the type holder.
     */
    public boolean is(ResourceKey<DamageType> key) { return key.equals(this.key) || type.is(key); }
    public boolean is(TagKey<DamageType> tag) { return type.is(tag); }
    @Override public String toString() { return "DamageSource (" + type().msgId() + ")"; }
}
