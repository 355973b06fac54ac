/*
 * A virtual fluid for chocolate milk. Its factory methods create the source and flowing variants,
 * and its bucket is the registered chocolate milk bucket item.
 */
package com.ixnenix.createrancher.content.milk;

import com.ixnenix.createrancher.index.ItemRegistry;
import com.simibubi.create.content.fluids.VirtualFluid;

import net.minecraft.world.item.Item;

public class ChocolateMilkFluid extends VirtualFluid {

    public static ChocolateMilkFluid createSource(Properties properties) {
        return new ChocolateMilkFluid(properties, true);
    }

    public static ChocolateMilkFluid createFlowing(Properties properties) {
        return new ChocolateMilkFluid(properties, false);
    }

    public ChocolateMilkFluid(Properties properties, boolean source) {
        super(properties, source);
    }

    @Override
    public Item getBucket() {
        // The bucket is looked up in the registry at call time, so the item must already be
        // registered.
        return ItemRegistry.CHOCOLATE_MILK_BUCKET.get();
    }
}
