// Stand-in for Minecraft's Potion: a named list of effects.
package net.minecraft.world.item.alchemy;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.effect.MobEffectInstance;

public class Potion {
    @Nullable private final String name;
    private final List<MobEffectInstance> effects;

    public Potion(MobEffectInstance... effects) { this(null, effects); }
    public Potion(@Nullable String name, MobEffectInstance... effects) { this.name = name; this.effects = List.of(effects); }
    @Nullable public String name() { return name; }
    public List<MobEffectInstance> getEffects() { return effects; }
    public static String getName(java.util.Optional<net.minecraft.core.Holder<Potion>> p, String prefix) {
        return prefix + p.map(h -> h.value().name != null ? h.value().name : h.unwrapKey().map(k -> k.location().getPath()).orElse("empty")).orElse("empty");
    }
}
