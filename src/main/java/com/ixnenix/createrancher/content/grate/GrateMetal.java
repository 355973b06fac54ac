package com.ixnenix.createrancher.content.grate;

import com.simibubi.create.AllItems;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The finish of a grate — stored on the belt, not the item, so a removed grate goes back to plain. */
public enum GrateMetal {
    /**
     * byName matches these strings. A changed string no longer matches and reads back as PLAIN.
     */
    PLAIN("plain"),
    COPPER("copper"),
    IRON("iron"),
    BRASS("brass");

    private final String name;

    GrateMetal(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The nugget this finish is plated with, or none for a plain grate. */
    @Nullable
    public Item getNugget() {
        // Only PLAIN has no nugget.
        return switch (this) {
            case PLAIN -> null;
            case COPPER -> AllItems.COPPER_NUGGET.get();
            case IRON -> Items.IRON_NUGGET;
            case BRASS -> AllItems.BRASS_NUGGET.get();
        };
    }

    /** The finish a nugget plates on, or null if it's no plating. */
    @Nullable
    public static GrateMetal byNugget(ItemStack stack) {
        // PLAIN is skipped because it has no nugget, so this never returns PLAIN. An empty stack
        // matches nothing.
        for (GrateMetal metal : values())
            if (metal.getNugget() != null && stack.is(metal.getNugget()))
                return metal;
        return null;
    }

    public static GrateMetal byName(String name) {
        for (GrateMetal metal : values())
            if (metal.name.equals(name))
                return metal;
        // Unknown names fall back to PLAIN instead of failing.
        return PLAIN;
    }
}
