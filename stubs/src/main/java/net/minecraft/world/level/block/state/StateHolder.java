// Stand-in for Minecraft's StateHolder: an interned combination of property values with a neighbour table.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.stream.*;
import net.minecraft.world.level.block.state.properties.*;

public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;
    final Map<Property<?>, Map<Comparable<?>, S>> neighbours = new HashMap<>();

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public Map<Property<?>, Comparable<?>> getValues() { return values; }
    public Collection<Property<?>> getProperties() { return values.keySet(); }
    public <T extends Comparable<T>> boolean hasProperty(Property<T> property) { return values.containsKey(property); }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return property.getValueClass().cast(v);
    }

    public <T extends Comparable<T>> Optional<T> getOptionalValue(Property<T> property) {
        Comparable<?> v = values.get(property);
        return v == null ? Optional.empty() : Optional.of(property.getValueClass().cast(v));
    }

    public <T extends Comparable<T>, V extends T> S setValue(Property<T> property, V value) {
        // Minecraft first checks the property against this state's values and returns this state
        // when the value is unchanged; this stub only reads the neighbours table, which in
        // Minecraft holds no entry for the current value.
        Map<Comparable<?>, S> row = neighbours.get(property);
        if (row == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        S s = row.get(value);
        if (s == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        return s;
    }


    public <T extends Comparable<T>> S cycle(Property<T> property) {
        T current = getValue(property);
        Iterator<T> it = property.getPossibleValues().iterator();
        T first = null;
        while (it.hasNext()) {
            T v = it.next();
            if (first == null) first = v;
            if (v.equals(current)) return setValue(property, it.hasNext() ? it.next() : first);
        }
        return self();
    }

    @SuppressWarnings("unchecked")
    private S self() { return (S) this; }

    @Override public String toString() {
        return owner + (values.isEmpty() ? "" : values.entrySet().stream().map(e -> e.getKey().getName() + "=" + e.getValue())
                .collect(Collectors.joining(",", "[", "]")));
    }
}
