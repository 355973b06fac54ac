// Stand-in for Minecraft's DamageSources: makes damage sources from the damage type registry.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSources {
    @Nullable private final Registry<DamageType> damageTypes;

    /**
     * A missing damage type registry gives null here instead of throwing, as Minecraft's lookup
     * does.
     */
    public DamageSources(RegistryAccess registries) { damageTypes = registries.<DamageType>registry(Registries.DAMAGE_TYPE).orElse(null); }

    /** The registered damage type, or (when the data-driven registry is not loaded) a stand-alone one named by the key. */
    private Holder<DamageType> type(ResourceKey<DamageType> key) {
        var h = damageTypes == null ? java.util.Optional.<Holder.Reference<DamageType>>empty() : damageTypes.getHolder(key);
        return h.<Holder<DamageType>>map(r -> r).orElseGet(() -> Holder.direct(new DamageType(key.location().getPath(), 0.1f)));
    }
    public DamageSource source(ResourceKey<DamageType> key) { return source(key, null, null); }
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity e) { return source(key, e, e); }
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) { return new DamageSource(type(key), direct, causing, null, key); }
    public DamageSource fall() { return source(DamageTypes.FALL); }
    public DamageSource generic() { return source(DamageTypes.GENERIC); }
}
