// Stand-in for NeoForge's ModelData: an immutable map of model properties to values, passed from block entities to models.
package net.neoforged.neoforge.client.model.data;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import org.jetbrains.annotations.Nullable;

public final class ModelData {
    public static final ModelData EMPTY = builder().build();

    private final Map<ModelProperty<?>, Object> properties;

    private ModelData(Map<ModelProperty<?>, Object> properties) { this.properties = properties; }

    public Set<ModelProperty<?>> getProperties() { return properties.keySet(); }
    public boolean has(ModelProperty<?> property) { return properties.containsKey(property); }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T get(ModelProperty<T> property) { return (T) properties.get(property); }

    public Builder derive() { return new Builder(this); }

    public static Builder builder() { return new Builder(null); }

    public static final class Builder {
        private final Map<ModelProperty<?>, Object> properties = new IdentityHashMap<>();

        private Builder(@Nullable ModelData parent) {
            if (parent != null) properties.putAll(parent.properties);
        }

        public <T> Builder with(ModelProperty<T> property, T value) {
            if (!property.test(value)) throw new IllegalArgumentException("Value " + value + " is invalid for property " + property);
            properties.put(property, value);
            return this;
        }

        public ModelData build() { return new ModelData(Collections.unmodifiableMap(new IdentityHashMap<>(properties))); }
    }
}
