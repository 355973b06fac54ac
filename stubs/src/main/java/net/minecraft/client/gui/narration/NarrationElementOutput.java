// Stand-in for Minecraft's NarrationElementOutput: where a widget would describe itself for narration (not simulated).
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
