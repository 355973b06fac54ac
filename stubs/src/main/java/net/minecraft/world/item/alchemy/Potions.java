// Stand-in for Minecraft's Potions: the vanilla base potions, registered as minecraft:<name>.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Potions {
    /**
     * Only these four base potions are registered here, unlike Minecraft, which also registers
     * every effect potion.
     */
    public static final Holder<Potion> WATER = reg("water", new Potion());
    public static final Holder<Potion> MUNDANE = reg("mundane", new Potion());
    public static final Holder<Potion> THICK = reg("thick", new Potion());
    public static final Holder<Potion> AWKWARD = reg("awkward", new Potion());

    private static Holder<Potion> reg(String name, Potion p) {
        return Registry.registerForHolder(BuiltInRegistries.POTION, net.minecraft.resources.ResourceKey.create(BuiltInRegistries.POTION.key(), ResourceLocation.withDefaultNamespace(name)), p);
    }
}
