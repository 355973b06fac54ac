// Stand-in for Minecraft's CraftingBookCategory: recipe book tabs for crafting.
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory {
    BUILDING, REDSTONE, EQUIPMENT, MISC;
    public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }
    public static CraftingBookCategory byName(String s) { for (var c : values()) if (c.getSerializedName().equals(s)) return c; return MISC; }
}
