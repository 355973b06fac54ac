// Stand-in for Minecraft's PotionBrewing: potion mixes (base + ingredient -> result) that really apply.
package net.minecraft.world.item.alchemy;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.*;

public class PotionBrewing {
    public static final PotionBrewing EMPTY = new PotionBrewing(List.of());
    private final List<Mix> potionMixes;

    public record Mix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {}

    PotionBrewing(List<Mix> mixes) { potionMixes = List.copyOf(mixes); }

    /**
     * Only potion-to-potion mixes here; vanilla also turns bottles into splash or lingering forms.
     */
    public ItemStack mix(ItemStack ingredient, ItemStack potion) {
        var c = potion.get(DataComponents.POTION_CONTENTS);
        if (potion.isEmpty() || c == null || c.potion().isEmpty()) return potion;
        for (Mix m : potionMixes)
            if (ingredient.is(m.ingredient) && m.from.value() == c.potion().get().value()) {
                ItemStack out = potion.copy();
                out.set(DataComponents.POTION_CONTENTS, c.withPotion(m.to));
                return out;
            }
        return potion;
    }

    public static class Builder {
        private final List<Mix> mixes = new ArrayList<>();
        /**
         * Flags ignored here; vanilla drops mixes that need disabled features.
         */
        public Builder(net.minecraft.world.flag.FeatureFlagSet flags) {}
        public Builder() {}
        public void addMix(Holder<Potion> from, Item ingredient, Holder<Potion> to) { mixes.add(new Mix(from, ingredient, to)); }
        public PotionBrewing build() { return new PotionBrewing(mixes); }
    }
}
