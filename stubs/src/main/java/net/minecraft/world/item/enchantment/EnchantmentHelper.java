// Stand-in for Minecraft's EnchantmentHelper: reading enchantment levels off stacks, fishing bonuses and random enchanting.
package net.minecraft.world.item.enchantment;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    /**
     * Always reads the enchantments component here; Minecraft reads the stored enchantments of an
     * enchanted book instead.
     */
    public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack) { return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY); }
    public static int getItemEnchantmentLevel(Holder<Enchantment> e, ItemStack stack) { return getEnchantmentsForCrafting(stack).getLevel(e); }
    private static int levelOf(ResourceKey<Enchantment> key, ItemStack stack) {
        for (var en : getEnchantmentsForCrafting(stack).entrySet()) if (en.getKey().is(key)) return en.getValue();
        return 0;
    }
    /** Luck of the Sea adds one luck per level. */
    public static int getFishingLuckBonus(ServerLevel level, ItemStack stack, Entity entity) { return levelOf(Enchantments.LUCK_OF_THE_SEA, stack); }
    /** Lure takes 5 seconds per level off the wait. */
    public static float getFishingTimeReduction(ServerLevel level, ItemStack stack, Entity entity) { return 5.0f * levelOf(Enchantments.LURE, stack); }
    public static void setEnchantments(ItemStack stack, ItemEnchantments e) { stack.set(DataComponents.ENCHANTMENTS, e); }

    /** Picks one enchantment at random from the candidates (all registered ones when none are given) at a level scaled by the enchanting level. */
    public static ItemStack enchantItem(RandomSource random, ItemStack stack, int level, RegistryAccess registries, Optional<? extends HolderSet<Enchantment>> candidates) {
        List<Holder<Enchantment>> pool = new ArrayList<>();
        if (candidates.isPresent()) candidates.get().forEach(pool::add);
        else registries.registryOrThrow(net.minecraft.core.registries.Registries.ENCHANTMENT).holders().forEach(pool::add);
        if (pool.isEmpty() || level <= 0) return stack;
        Holder<Enchantment> pick = pool.get(random.nextInt(pool.size()));
        // Minecraft picks possibly several enchantments by weight and cost; this stub adds one,
        // e.g. level 10 with maximum 5 gives 1 + 50/30 = 2.
        int lvl = Math.max(1, Math.min(pick.value().getMaxLevel(), 1 + level * pick.value().getMaxLevel() / 30));
        ItemEnchantments.Mutable m = new ItemEnchantments.Mutable(getEnchantmentsForCrafting(stack));
        m.upgrade(pick, lvl);
        setEnchantments(stack, m.toImmutable());
        return stack;
    }
}
