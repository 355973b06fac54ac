// Stand-in for Minecraft's TickRateManager: the level's tick rate (20 per second unless changed) and freezing.
package net.minecraft.world;

public class TickRateManager {
    public static final float MIN_TICKRATE = 1.0f;
    protected float tickrate = 20.0f;
    protected long nanosecondsPerTick = 50_000_000L;
    protected boolean isFrozen;

    public float tickrate() { return tickrate; }
}
