// Stand-in for Minecraft's VillagerTrades: trade listings per profession and level, and the wandering trader's.
package net.minecraft.world.entity.npc;

import java.util.*;
import javax.annotation.Nullable;
import it.unimi.dsi.fastutil.ints.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.trading.*;
import net.minecraft.world.level.ItemLike;

public class VillagerTrades {
    public static final Map<VillagerProfession, Int2ObjectMap<ItemListing[]>> TRADES = new HashMap<>();
    public static final Int2ObjectMap<ItemListing[]> WANDERING_TRADER_TRADES = new Int2ObjectOpenHashMap<>();

    static {
        // Only a few listings are filled in; Minecraft's tables hold several offers for each of
        // five levels and for every profession.
        Int2ObjectMap<ItemListing[]> farmer = new Int2ObjectOpenHashMap<>();
        farmer.put(1, new ItemListing[] { new EmeraldForItems(Items.WHEAT, 20, 16, 2), new EmeraldForItems(Items.POTATO, 26, 16, 2) });
        TRADES.put(VillagerProfession.FARMER, farmer);
        Int2ObjectMap<ItemListing[]> fisherman = new Int2ObjectOpenHashMap<>();
        fisherman.put(1, new ItemListing[] { new EmeraldForItems(Items.COD, 15, 16, 2) });
        fisherman.put(3, new ItemListing[] { new EmeraldForItems(Items.SALMON, 13, 16, 10), new EnchantedItemForEmeralds(Items.FISHING_ROD, 3, 3, 10, 0.2f) });
        TRADES.put(VillagerProfession.FISHERMAN, fisherman);
        WANDERING_TRADER_TRADES.put(1, new ItemListing[] { new EmeraldForItems(Items.GLOW_BERRIES, 5, 12, 1) });
    }

    public interface ItemListing {
        @Nullable MerchantOffer getOffer(Entity trader, RandomSource random);
    }

    static class EmeraldForItems implements ItemListing {
        private final ItemCost itemStack;
        private final int maxUses, villagerXp;
        EmeraldForItems(ItemLike item, int cost, int maxUses, int xp) { itemStack = new ItemCost(item, cost); this.maxUses = maxUses; villagerXp = xp; }
        @Override public MerchantOffer getOffer(Entity trader, RandomSource random) { return new MerchantOffer(itemStack, new ItemStack(Items.EMERALD), maxUses, villagerXp, 0.05f); }
    }

    static class EnchantedItemForEmeralds implements ItemListing {
        private final ItemStack itemStack;
        private final int baseEmeraldCost, maxUses, villagerXp;
        private final float priceMultiplier;
        EnchantedItemForEmeralds(Item item, int cost, int maxUses, int xp, float mult) {
            itemStack = new ItemStack(item); baseEmeraldCost = cost; this.maxUses = maxUses; villagerXp = xp; priceMultiplier = mult;
        }
        @Override public MerchantOffer getOffer(Entity trader, RandomSource random) {
            int level = 5 + random.nextInt(15);
            var registries = trader.level().registryAccess();
            ItemStack out = EnchantmentHelper.enchantItem(random, itemStack.copy(), level, registries,
                registries.registryOrThrow(net.minecraft.core.registries.Registries.ENCHANTMENT).getTag(net.minecraft.tags.EnchantmentTags.ON_TRADED_EQUIPMENT));
            return new MerchantOffer(new ItemCost(Items.EMERALD, Math.min(baseEmeraldCost + level, 64)), out, maxUses, villagerXp, priceMultiplier);
        }
    }
}
