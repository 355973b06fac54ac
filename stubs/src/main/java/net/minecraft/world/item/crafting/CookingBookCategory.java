// Stand-in for Minecraft's CookingBookCategory: recipe book tabs for cooking.
package net.minecraft.world.item.crafting;

public enum CookingBookCategory {
    FOOD, BLOCKS, MISC;
    public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }
    public static CookingBookCategory byName(String s) { for (var c : values()) if (c.getSerializedName().equals(s)) return c; return MISC; }
}
