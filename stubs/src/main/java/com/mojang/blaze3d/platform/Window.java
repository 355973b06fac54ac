// Stand-in for Blaze3D's Window: a fixed-size window with a GUI scale, no real display.
package com.mojang.blaze3d.platform;

public final class Window {
    private int width, height;
    /**
     * Scale is fixed here; the real Window changes it through setGuiScale.
     */
    private double guiScale;

    public Window(int width, int height, double guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }


    public int getGuiScaledWidth() {
        return (int) Math.ceil(width / guiScale);
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil(height / guiScale);
    }

}
