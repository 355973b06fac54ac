// Stand-in for Minecraft's KeyMapping: a named key binding that is held down and counts its clicks.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyMapping {
    private static final Map<Integer, List<KeyMapping>> MAP = new HashMap<>();
    private final String name, category;
    private final int key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.key = keyCode;
        MAP.computeIfAbsent(keyCode, k -> new ArrayList<>()).add(this);
    }

    /** A press of the key: every mapping on it counts a click. */
    public static void click(int keyCode) {
        for (KeyMapping mapping : MAP.getOrDefault(keyCode, List.of())) mapping.clickCount++;
    }

    public static void set(int keyCode, boolean down) {
        for (KeyMapping mapping : MAP.getOrDefault(keyCode, List.of())) mapping.setDown(down);
    }

    public boolean isDown() { return isDown; }
    public void setDown(boolean down) { isDown = down; }
    /**
     * scanCode is ignored; the game matches by scan code when keyCode is unknown, and otherwise
     * only a keysym binding.
     */
    public boolean matches(int keyCode, int scanCode) { return keyCode == key; }
    public int getKey() { return key; }
    public String getName() { return name; }
    public String getCategory() { return category; }

}
