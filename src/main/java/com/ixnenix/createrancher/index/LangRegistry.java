/*
 * Returns a new LangBuilder for the createrancher namespace on every call.
 */
package com.ixnenix.createrancher.index;

import net.createmod.catnip.lang.LangBuilder;

public class LangRegistry {
    public static LangBuilder builder() { return new LangBuilder("createrancher"); }
}
