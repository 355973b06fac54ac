// Stand-in for Minecraft's MapColor: a block's colour on maps.
package net.minecraft.world.level.material;

public final class MapColor {
    private static final MapColor[] MATERIAL_COLORS = new MapColor[64];
    public static final MapColor NONE = new MapColor(0, 0);
    public static final MapColor GRASS = new MapColor(1, 0x7FB238);
    public static final MapColor SAND = new MapColor(2, 0xF7E9A3);
    public static final MapColor FIRE = new MapColor(4, 0xFF0000);
    public static final MapColor PLANT = new MapColor(7, 0x007C00);
    public static final MapColor SNOW = new MapColor(8, 0xFFFFFF);
    public static final MapColor DIRT = new MapColor(10, 0x976D4D);
    public static final MapColor STONE = new MapColor(11, 0x707070);
    public static final MapColor WATER = new MapColor(12, 0x4040FF);
    public static final MapColor WOOD = new MapColor(13, 0x8F7748);
    public static final MapColor COLOR_ORANGE = new MapColor(15, 0xD87F33);
    public static final MapColor COLOR_YELLOW = new MapColor(18, 0xE5E533);
    public static final MapColor COLOR_LIGHT_GREEN = new MapColor(19, 0x7FCC19);
    public static final MapColor COLOR_GRAY = new MapColor(21, 0x4C4C4C);
    public static final MapColor COLOR_BROWN = new MapColor(26, 0x664C33);
    public static final MapColor COLOR_RED = new MapColor(28, 0x993333);
    public static final MapColor COLOR_BLACK = new MapColor(29, 0x191919);
    public static final MapColor GOLD = new MapColor(30, 0xFAEE4D);
    public static final MapColor PODZOL = new MapColor(34, 0x815631);
    public static final MapColor TERRACOTTA_ORANGE = new MapColor(37, 0x9F5224);
    public static final MapColor TERRACOTTA_YELLOW = new MapColor(40, 0xBA8524);
    public static final MapColor TERRACOTTA_PINK = new MapColor(42, 0xA04D4E);
    public static final MapColor TERRACOTTA_GRAY = new MapColor(43, 0x392923);
    public static final MapColor TERRACOTTA_BROWN = new MapColor(48, 0x4C3223);
    public static final MapColor TERRACOTTA_RED = new MapColor(50, 0x8E3C2E);
    public static final MapColor DEEPSLATE = new MapColor(59, 0x646464);

    public final int id, col;

    private MapColor(int id, int col) {
        this.id = id;
        this.col = col;
        MATERIAL_COLORS[id] = this;
    }

    /**
     * An id with no colour declared in this stub, such as 3, gives NONE, while Minecraft maps it
     * to a colour of its own.
     */
    public static MapColor byId(int id) { MapColor c = MATERIAL_COLORS[id]; return c != null ? c : NONE; }
}
