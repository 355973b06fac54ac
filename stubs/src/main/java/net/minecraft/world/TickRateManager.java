// Stand-in for Minecraft's TickRateManager: the level's tick rate (20 per second unless changed) and freezing.
package net.minecraft.world;

public class TickRateManager {
    public static final float MIN_TICKRATE = 1.0f;
    protected float tickrate = 20.0f;
    protected long nanosecondsPerTick = 50_000_000L;
    protected boolean isFrozen;

    public void setTickRate(float rate) { tickrate = Math.max(rate, MIN_TICKRATE); nanosecondsPerTick = (long) (1_000_000_000.0 / tickrate); }
    public float tickrate() { return tickrate; }
    public long nanosecondsPerTick() { return nanosecondsPerTick; }
    public boolean isFrozen() { return isFrozen; }
    public void setFrozen(boolean f) { isFrozen = f; }
    public boolean runsNormally() { return !isFrozen; }
}
