// Stand-in for Minecraft's Options: the key bindings the game and mods read.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

/**
 * Only five key mappings, none loaded from or saved to settings.
 */
public class Options {
    public final KeyMapping keyShift = new KeyMapping("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.movement");
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", GLFW.GLFW_KEY_E, "key.categories.inventory");
    public final KeyMapping keyAttack = new KeyMapping("key.attack", GLFW.GLFW_MOUSE_BUTTON_LEFT, "key.categories.gameplay");
    public final KeyMapping keyUse = new KeyMapping("key.use", GLFW.GLFW_MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
    public final KeyMapping keyPickItem = new KeyMapping("key.pickItem", GLFW.GLFW_MOUSE_BUTTON_MIDDLE, "key.categories.gameplay");
}
