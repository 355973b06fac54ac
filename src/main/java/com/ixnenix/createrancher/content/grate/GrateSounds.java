package com.ixnenix.createrancher.content.grate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.block.SoundType;

/** Sound types for grated belts, which step like copper. */
public class GrateSounds {
    /**
     * Step and fall sounds are taken from copper.
     */
    private static final SoundType DRAIN = SoundType.COPPER;
    private static final Map<SoundType, SoundType> WITH_GRATE = new ConcurrentHashMap<>();

    /**
     * Same volume, pitch, break, place and hit sounds — only the step and fall sounds become
     * copper's. Cached per source sound type.
     */
    public static SoundType withGrateSteps(SoundType block) {
        // At most one derived type exists per source SoundType, and it is reused by every grated
        // belt that shares the source.
        return WITH_GRATE.computeIfAbsent(block, sounds -> new SoundType(sounds.getVolume(), sounds.getPitch(),
                sounds.getBreakSound(), DRAIN.getStepSound(), sounds.getPlaceSound(), sounds.getHitSound(),
                DRAIN.getFallSound()));
    }
}
