// Stand-in for Minecraft's NoteBlockInstrument: the instrument a note block plays over a block.
package net.minecraft.world.level.block.state.properties;

import java.util.*;
import net.minecraft.util.*;

public enum NoteBlockInstrument implements StringRepresentable {
    HARP, BASEDRUM, SNARE, HAT, BASS, FLUTE, BELL, GUITAR, CHIME, XYLOPHONE, IRON_XYLOPHONE, COW_BELL, DIDGERIDOO, BIT, BANJO, PLING;

    @Override public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
    @Override public String toString() { return getSerializedName(); }
}
