// Stand-in for Minecraft's DamageTypes: keys of the vanilla damage types.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

public interface DamageTypes {
    /**
     * Only some of the vanilla keys are declared here; Minecraft's DamageTypes has many more, such
     * as arrow.
     */
    ResourceKey<DamageType> IN_FIRE = key("in_fire"), ON_FIRE = key("on_fire"), LAVA = key("lava"), IN_WALL = key("in_wall"),
        DROWN = key("drown"), STARVE = key("starve"), FALL = key("fall"), GENERIC = key("generic"), MAGIC = key("magic"),
        MOB_ATTACK = key("mob_attack"), PLAYER_ATTACK = key("player_attack"), FELL_OUT_OF_WORLD = key("out_of_world"), GENERIC_KILL = key("generic_kill");

    private static ResourceKey<DamageType> key(String name) { return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name)); }
}
