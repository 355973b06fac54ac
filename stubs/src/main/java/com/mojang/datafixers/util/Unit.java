// Stand-in for DataFixerUpper's Unit: the single-valued type.
package com.mojang.datafixers.util;

public enum Unit { INSTANCE }
