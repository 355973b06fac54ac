// Stand-in for Minecraft's TickPriority: the order of scheduled ticks due at the same time.
package net.minecraft.world.ticks;

public enum TickPriority {
    EXTREMELY_HIGH(-3), VERY_HIGH(-2), HIGH(-1), NORMAL(0), LOW(1), VERY_LOW(2), EXTREMELY_LOW(3);
    private final int value;
    TickPriority(int v) { value = v; }
    public int getValue() { return value; }
}
