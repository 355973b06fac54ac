// Stand-in for Blaze3D's InputConstants: which keys are held, kept in a set instead of asked of GLFW.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class InputConstants {
    /** Key codes (GLFW) currently held down; the launcher or a test presses and releases them. */
    public static final Set<Integer> KEYS_DOWN = new HashSet<>();

    /**
     * window is ignored, unlike the real one.
     */
    public static boolean isKeyDown(long window, int key) {
        return KEYS_DOWN.contains(key);
    }
}
