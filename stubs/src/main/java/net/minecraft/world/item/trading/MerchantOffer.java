// Stand-in for Minecraft's MerchantOffer: a trade with its price, result, uses and rewards.
package net.minecraft.world.item.trading;

import java.util.Optional;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemCost baseCostA;
    private final Optional<ItemCost> costB;
    private final ItemStack result;
    /**
     * Nothing in this stub changes uses, demand or specialPriceDiff, so getCostA stays at the base
     * count; Minecraft's offer changes them as trades are used, demand updates and prices are
     * adjusted.
     */
    private int uses, demand, specialPriceDiff;
    private final int maxUses, xp;
    private final float priceMultiplier;

    public MerchantOffer(ItemCost costA, ItemStack result, int maxUses, int xp, float mult) { this(costA, Optional.empty(), result, maxUses, xp, mult); }
    public MerchantOffer(ItemCost costA, Optional<ItemCost> costB, ItemStack result, int maxUses, int xp, float mult) { this(costA, costB, result, 0, maxUses, xp, mult, 0); }
    public MerchantOffer(ItemCost costA, Optional<ItemCost> costB, ItemStack result, int uses, int maxUses, int xp, float mult, int demand) {
        baseCostA = costA; this.costB = costB; this.result = result; this.uses = uses; this.maxUses = maxUses; this.xp = xp; priceMultiplier = mult; this.demand = demand;
    }
    public ItemStack getCostA() {
        int base = baseCostA.count();
        int extra = Math.max(0, Mth.floor(base * demand * priceMultiplier));
        return baseCostA.itemStack().copyWithCount(Mth.clamp(base + extra + specialPriceDiff, 1, baseCostA.itemStack().getMaxStackSize()));
    }
    public ItemStack getResult() { return result; }
    public int getMaxUses() { return maxUses; }
    public int getXp() { return xp; }
    public float getPriceMultiplier() { return priceMultiplier; }
    public boolean satisfiedBy(ItemStack a, ItemStack b) {
        ItemStack ca = getCostA();
        return baseCostA.test(a) && a.getCount() >= ca.getCount() && (costB.isEmpty() ? b.isEmpty() : costB.get().test(b) && b.getCount() >= costB.get().count());
    }
    public boolean take(ItemStack a, ItemStack b) {
        if (!satisfiedBy(a, b)) return false;
        a.shrink(getCostA().getCount());
        costB.ifPresent(c -> b.shrink(c.count()));
        return true;
    }
}
