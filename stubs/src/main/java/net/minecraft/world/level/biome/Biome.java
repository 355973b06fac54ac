// Stand-in for Minecraft's Biome: the climate of a place (precipitation and temperature).
package net.minecraft.world.level.biome;

public final class Biome {
    private final boolean hasPrecipitation;
    private final float temperature;
    private final int waterColor;

    public Biome(boolean hasPrecipitation, float temperature, int waterColor) {
        this.hasPrecipitation = hasPrecipitation;
        this.temperature = temperature;
        this.waterColor = waterColor;
    }

    public Biome(boolean hasPrecipitation, float temperature) { this(hasPrecipitation, temperature, 0x3F76E4); }

    public int getWaterColor() { return waterColor; }
    public boolean hasPrecipitation() { return hasPrecipitation; }
    public float getBaseTemperature() { return temperature; }
}
