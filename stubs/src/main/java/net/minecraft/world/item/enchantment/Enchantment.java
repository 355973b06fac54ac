// Stand-in for Minecraft's Enchantment: a data-driven enchantment with a description (a translated name) and maximum level.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;

public record Enchantment(Component description, int maxLevel) {
    /**
     * Minecraft requires max_level inside a definition object; here it sits at the top level and
     * defaults to 1.
     */
    public static final Codec<Enchantment> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
        Codec.STRING.fieldOf("translate").codec().fieldOf("description").forGetter((Enchantment e) -> ((TranslatableContents) e.description.getContents()).getKey()),
        Codec.INT.optionalFieldOf("max_level", 1).forGetter(Enchantment::maxLevel)
    ).apply(i, (d, m) -> new Enchantment(Component.translatable(d), m)));

    public int getMaxLevel() { return maxLevel; }
}
