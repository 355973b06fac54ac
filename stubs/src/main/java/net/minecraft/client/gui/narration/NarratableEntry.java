// Stand-in for Minecraft's NarratableEntry: marks widgets a screen keeps (narration itself is not simulated).
package net.minecraft.client.gui.narration;

import net.minecraft.client.gui.components.events.GuiEventListener;

public interface NarratableEntry extends GuiEventListener {
}
