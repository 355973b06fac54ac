// Stand-in for Minecraft's StateDefinition: builds every combination of property values once, interned.
package net.minecraft.world.level.block.state;

import com.google.common.collect.*;
import java.util.*;
import net.minecraft.world.level.block.state.properties.*;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final O owner;
    private final Map<String, Property<?>> propertiesByName;
    private final ImmutableList<S> states;

    protected StateDefinition(O owner, Factory<O, S> factory, Map<String, Property<?>> properties) {
        this.owner = owner;
        // Properties stay in the order they were added, unlike Minecraft, which sorts them by
        // name, so the order of states, and which state any() returns, can differ.
        this.propertiesByName = properties;
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> p : properties.values()) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combos)
                for (Comparable<?> v : p.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            combos = next;
        }
        Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();
        List<S> list = new ArrayList<>();
        for (Map<Property<?>, Comparable<?>> c : combos) {
            S s = factory.create(owner, java.util.Collections.unmodifiableMap(c));
            byValues.put(c, s);
            list.add(s);
        }
        for (S s : list)
            for (Property<?> p : properties.values()) {
                Map<Comparable<?>, S> row = new HashMap<>();
                for (Comparable<?> v : p.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(s.getValues());
                    m.put(p, v);
                    row.put(v, byValues.get(m));
                }
                s.neighbours.put(p, row);
            }
        this.states = ImmutableList.copyOf(list);
    }

    public ImmutableList<S> getPossibleStates() { return states; }
    public S any() { return states.get(0); }
    public O getOwner() { return owner; }
    public Collection<Property<?>> getProperties() { return propertiesByName.values(); }
    public Property<?> getProperty(String name) { return propertiesByName.get(name); }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> add(Property<?>... props) {
            for (Property<?> p : props) {
                // Only duplicate names are rejected, unlike Minecraft, which also rejects badly
                // formed property or value names and properties with fewer than two values.
                if (properties.containsKey(p.getName())) throw new IllegalArgumentException(owner + " has duplicate property " + p);
                properties.put(p.getName(), p);
            }
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            return new StateDefinition<>(owner, factory, properties);
        }
    }
}
