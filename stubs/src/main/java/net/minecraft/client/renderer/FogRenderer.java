// Stand-in for Minecraft's FogRenderer: only the fog modes fluid extensions are told about.
package net.minecraft.client.renderer;

public class FogRenderer {
    public enum FogMode {
        FOG_SKY, FOG_TERRAIN
    }
}
