// Stand-in for Minecraft's DeltaTracker: the frame's partial tick, advanced from elapsed time.
package net.minecraft.client;

public interface DeltaTracker {
    float getGameTimeDeltaTicks();

    float getGameTimeDeltaPartialTick(boolean runsNormally);

    float getRealtimeDeltaTicks();

    /**
     * Nothing advances these fields, so every getter returns 0, unlike the game's Timer.
     */
    class Timer implements DeltaTracker {
        private final float msPerTick;
        private float deltaTicks, partialTick;
        private long lastMs;

        public Timer(float ticksPerSecond, long timeMillis) {
            msPerTick = 1000.0F / ticksPerSecond;
            lastMs = timeMillis;
        }


        public float getGameTimeDeltaTicks() { return deltaTicks; }
        public float getGameTimeDeltaPartialTick(boolean runsNormally) { return partialTick; }
        public float getRealtimeDeltaTicks() { return deltaTicks; }
    }
}
