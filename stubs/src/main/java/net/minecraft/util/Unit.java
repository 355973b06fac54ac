// Stand-in for Minecraft's Unit: the single-valued type.
package net.minecraft.util;

public enum Unit { INSTANCE }
