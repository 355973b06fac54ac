// Stand-in for Minecraft's ItemEnchantments: the enchantments and levels on an item.
package net.minecraft.world.item.enchantment;

import java.util.*;
import net.minecraft.core.Holder;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
    private final Map<Holder<Enchantment>, Integer> enchantments;

    ItemEnchantments(Map<Holder<Enchantment>, Integer> e) { enchantments = Map.copyOf(e); }
    public int getLevel(Holder<Enchantment> e) {
        for (var en : enchantments.entrySet()) if (en.getKey().value() == e.value()) return en.getValue();
        return 0;
    }
    public Set<Holder<Enchantment>> keySet() { return enchantments.keySet(); }
    public Set<Map.Entry<Holder<Enchantment>, Integer>> entrySet() { return enchantments.entrySet(); }
    public int size() { return enchantments.size(); }
    public boolean isEmpty() { return enchantments.isEmpty(); }
    @Override public boolean equals(Object o) { return o instanceof ItemEnchantments i && i.enchantments.equals(enchantments); }
    @Override public int hashCode() { return enchantments.hashCode(); }

    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> map = new LinkedHashMap<>();
        public Mutable(ItemEnchantments from) { map.putAll(from.enchantments); }
        public void set(Holder<Enchantment> e, int level) { if (level <= 0) map.remove(e); else map.put(e, Math.min(level, 255)); }
        public void upgrade(Holder<Enchantment> e, int level) { if (level > 0) map.merge(e, Math.min(level, 255), Math::max); }
        public int getLevel(Holder<Enchantment> e) { return map.getOrDefault(e, 0); }
        public ItemEnchantments toImmutable() { return new ItemEnchantments(map); }
    }
}
