/*
 * Builds the mod's partial block models as static fields when the class is initialised, each made
 * from a path under "block/" in the mod's namespace. Related parts are kept in arrays whose index
 * picks a variant: seven herder segment pieces per thickness, four auger helix shapes, four casing
 * and grate shapes, and one grate array per GrateMetal. The helper methods build these arrays from
 * name patterns, so the array order is what callers rely on. register does nothing itself; calling
 * it just forces the class to load and fill these fields.
 */
package com.ixnenix.createrancher.index;

import com.ixnenix.createrancher.CreateRancher;
import com.ixnenix.createrancher.content.grate.GrateMetal;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import java.util.Arrays;

@SuppressWarnings("unused")
public class PartialModelRegistry {

// ===============================================
//                  MECHANICAL HERDER
// ===============================================
    public static final PartialModel[] HERDER_WIDE_SEGMENT = herderSegment("wide");
    public static final PartialModel[] HERDER_MEDIUM_SEGMENT = herderSegment("medium");
    public static final PartialModel[] HERDER_THIN_SEGMENT = herderSegment("thin");
    
    public static final PartialModel HERDER_LARGE_JOINT = block("mechanical_herder/large_joint");
    public static final PartialModel HERDER_SMALL_JOINT = block("mechanical_herder/small_joint");

    public static final PartialModel HERDER_PLUNGER_HANDLE = block("mechanical_herder/plunger_handle");
    public static final PartialModel HERDER_PLUNGER_CUP = block("mechanical_herder/plunger_cup");

// ===============================================
//                  MECHANICAL FEEDER
// ===============================================
    public static final PartialModel FEEDER_COG = block("mechanical_feeder/cog");
    public static final PartialModel FEEDER_BASE = block("mechanical_feeder/base");
    public static final PartialModel FEEDER_LOWER_BODY = block("mechanical_feeder/lower_body");
    public static final PartialModel FEEDER_UPPER_BODY = block("mechanical_feeder/upper_body");
    public static final PartialModel FEEDER_CLAW_BASE = block("mechanical_feeder/claw_base");
    public static final PartialModel FEEDER_CLAW_BASE_GOGGLES = block("mechanical_feeder/claw_base_goggles");
    public static final PartialModel FEEDER_CLAW_GRIP_UPPER = block("mechanical_feeder/upper_claw_grip");
    public static final PartialModel FEEDER_CLAW_GRIP_LOWER = block("mechanical_feeder/lower_claw_grip");

// ===============================================
//                  MECHANICAL SHEARER
// ===============================================
    public static final PartialModel SHEARER_HEAD = block("mechanical_shearer/head");
    public static final PartialModel SHEARER_BLADE_LEFT = block("mechanical_shearer/blade_left");
    public static final PartialModel SHEARER_BLADE_RIGHT = block("mechanical_shearer/blade_right");

// ===============================================
//                      GRATES
// ===============================================
    public static final PartialModel GRATED_BELT_FLAT = block("belt_grate/belt_flat");
    public static final PartialModel GRATED_BELT_SLOPE_NORTH = block("belt_grate/belt_slope_north");
    public static final PartialModel GRATED_BELT_SLOPE_SOUTH = block("belt_grate/belt_slope_south");
    public static final PartialModel GRATED_BELT_SLOPE_BOTH = block("belt_grate/belt_slope_both");

// ===============================================
//                  MECHANICAL FISHER
// ===============================================
    public static final PartialModel FISHER_PLATE = block("mechanical_fisher/plate");
    public static final PartialModel FISHER_KNOT = block("mechanical_fisher/knot");
    public static final PartialModel FISHER_NET_PILE = block("mechanical_fisher/net_pile");

// ===============================================
//                      AUGER
// ===============================================
    private static final String HELIX_VERSION = "_lite";
    
    /**
     * Index 0 is single, 1 bottom, 2 middle and 3 top; each name gets the HELIX_VERSION suffix, so
     * index 2 loads "block/auger/helix_middle_lite".
     */
    public static final PartialModel[] AUGER_HELIX = Arrays
            .stream(new String[]{ "single", "bottom", "middle", "top" })
            .map(part -> block("auger/helix_" + part + HELIX_VERSION))
            .toArray(PartialModel[]::new);
    public static final PartialModel AUGER_HELIX_EVEN = block("auger/helix_unit_even" + HELIX_VERSION);
    public static final PartialModel AUGER_HELIX_ODD = block("auger/helix_unit_odd" + HELIX_VERSION);
    public static final PartialModel AUGER_DIAGONAL_AXLE = block("auger/diagonal_axle");
    public static final PartialModel AUGER_JOINT_AXLE = block("auger/joint_axle");

// ===============================================
//                      UTIL
// ===============================================
    public static final PartialModel[] GRATED_BELT_CASING_X = casings("x", "west", "east");
    public static final PartialModel[] GRATED_BELT_CASING_Z = casings("z", "north", "south");
    /**
     * The outer index follows the declaration order of GrateMetal.values(), so it matches a
     * metal's ordinal; each inner array comes from grates.
     */
    public static final PartialModel[][] BELT_GRATES = Arrays.stream(GrateMetal.values())
            .map(PartialModelRegistry::grates)
            .toArray(PartialModel[][]::new
    );

    /**
     * A compile-time constant, so herderSegment sees 7 even though the segment arrays above are
     * initialised before this line.
     */
    public static final int HERDER_SEGMENT_PIECES = 7; 

    /**
     * Piece numbers run from 0 up to HERDER_SEGMENT_PIECES − 1 and are appended to
     * "<type>_segment_".
     */
    private static PartialModel[] herderSegment(String type) {
        PartialModel[] partials = new PartialModel[HERDER_SEGMENT_PIECES];

        for(int i = 0; i < partials.length; i++) {
            partials[i] = block("mechanical_herder/" + type + "_segment_" + i);
        }

        return partials;
    }

    private static PartialModel[] grates(GrateMetal metal) {
        // PLAIN keeps the unsuffixed model names, while other metals get "_" plus their name, such
        // as "grate_short_north_<name>".
        String suffix = metal == GrateMetal.PLAIN ? "" : "_" + metal.getName();
        // Same four-slot layout as casings: full grate, short north, short south, short on both
        // ends.
        PartialModel[] partials = new PartialModel[4];

        partials[0] = block("belt_grate/grate" + suffix);
        partials[1] = block("belt_grate/grate_short_north" + suffix);
        partials[2] = block("belt_grate/grate_short_south" + suffix);
        partials[3] = block("belt_grate/grate_short_both" + suffix);

        return partials;
    }

    private static PartialModel[] casings(String prefix, String positive, String negative) {
        // Slot order is fixed: bare, positive, negative, both.
        String folder = "belt_grate/casing_" + prefix;
        PartialModel[] partials = new PartialModel[4];

        partials[0] = block(folder);
        partials[1] = block(folder + "_" + positive);
        partials[2] = block(folder + "_" + negative);
        partials[3] = block(folder + "_both");

        return partials;
    }

    private static PartialModel block(String path) {
        // Every partial in this class goes through here, so all paths are relative to the mod's
        // "block/" model folder.
        return PartialModel.of(CreateRancher.asResource("block/" + path));
    }

    /**
     * Empty on purpose: calling any static method makes the JVM initialise the class, which builds
     * every partial model field above.
     */
    public static void register() {}
}
