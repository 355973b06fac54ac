package com.ixnenix.createrancher.content.auger;

import net.createmod.ponder.api.level.PonderLevel;
import net.minecraft.world.level.Level;

/**
 * The tick count auger animations run on: a ponder scene's own count inside a scene,
 * the auger's client tick counter everywhere else.
 */
public final class AugerPonderTicks {

    /** A ponder scene that counts its own ticks. */
    public interface Counted {
        long createrancher$ticks();
    }

    /**
     * This class only holds static helpers.
     */
    private AugerPonderTicks() {
    }

    /** The scene's tick count in ponder, otherwise {@link AugerBlockEntity#clientTick}. */
    static long now(Level level) {
        // A ponder scene that does not implement Counted falls back to the client counter.
        if (level instanceof PonderLevel ponder && ponder.scene instanceof Counted scene) {
            return scene.createrancher$ticks();
        }
        return AugerBlockEntity.clientTick;
    }
}
