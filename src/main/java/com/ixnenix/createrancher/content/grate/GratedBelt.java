package com.ixnenix.createrancher.content.grate;

/**
 * The grate state carried by a {@link com.simibubi.create.content.kinetics.belt.BeltBlockEntity}.
 */
public interface GratedBelt {

    /**
     * The createrancher$ prefix keeps these names apart from the belt's own members.
     */
    boolean createrancher$isGrated();

    void createrancher$setGrated(boolean grated);

    GrateMetal createrancher$getGrateMetal();

    void createrancher$setGrateMetal(GrateMetal metal);
}
