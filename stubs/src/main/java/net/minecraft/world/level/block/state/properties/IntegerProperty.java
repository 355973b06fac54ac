// Stand-in for Minecraft's IntegerProperty: an int range state property.
package net.minecraft.world.level.block.state.properties;

import java.util.*;

public class IntegerProperty extends Property<Integer> {
    private final List<Integer> values = new ArrayList<>();
    public final int min, max;

    protected IntegerProperty(String name, int min, int max) {
        super(name, Integer.class);
        // Throws IllegalArgumentException for a negative min or a max not above min, as Minecraft
        // does, but with a shorter message.
        if (min < 0 || max <= min) throw new IllegalArgumentException("Bad range for " + name);
        this.min = min; this.max = max;
        for (int i = min; i <= max; i++) values.add(i);
    }

    public static IntegerProperty create(String name, int min, int max) { return new IntegerProperty(name, min, max); }
    @Override public Collection<Integer> getPossibleValues() { return values; }
    @Override public String getName(Integer value) { return value.toString(); }
    @Override public Optional<Integer> getValue(String name) {
        try {
            int v = Integer.parseInt(name);
            return v >= min && v <= max ? Optional.of(v) : Optional.empty();
        } catch (NumberFormatException e) { return Optional.empty(); }
    }
}
