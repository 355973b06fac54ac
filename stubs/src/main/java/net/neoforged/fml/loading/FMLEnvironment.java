// Stand-in for FML's FMLEnvironment: which physical side is running (set by the launcher).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
    public static boolean production = false;
}
