/*
 * Adds one entry to Create's mysterious item conversion list in JEI, showing alfalfa pellets
 * converting into a dung block.
 */
package com.ixnenix.createrancher.compat.jei;

import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.ItemRegistry;
import com.simibubi.create.compat.jei.ConversionRecipe;
import com.simibubi.create.compat.jei.category.MysteriousItemConversionCategory;

public class JeiConversions {

    public static void register() {
        MysteriousItemConversionCategory.RECIPES.add(
                ConversionRecipe.create(ItemRegistry.ALFALFA_PELLETS.asStack(), BlockRegistry.DUNG.asStack()));
    }
}
