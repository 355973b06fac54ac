// Stand-in for NeoForge's ModConfigSpec: a config built of named values with defaults, ranges and comments.
package net.neoforged.neoforge.common;

import java.util.*;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.neoforged.fml.config.IConfigSpec;

/**
 * Holds values only in memory: get returns the value last set if it passed the range check, or
 * else the default, unlike NeoForge, which throws when a value is read before its config is
 * loaded; a comment given before push stays pending for the next defined value, whereas NeoForge
 * attaches it to the pushed section.
 */
public class ModConfigSpec implements IConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) { this.values = values; }

    public Map<String, ConfigValue<?>> getValues() { return values; }

    @Override
    public boolean isEmpty() { return values.isEmpty(); }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();
        private final Deque<String> path = new ArrayDeque<>();
        private String comment;

        public Builder comment(String... lines) { comment = String.join("\n", lines); return this; }
        public Builder push(String name) { path.addLast(name); return this; }
        public Builder pop() { path.removeLast(); return this; }

        private <V extends ConfigValue<?>> V add(V value) {
            values.put(value.path, value);
            comment = null;
            return value;
        }

        private String path(String name) {
            return path.isEmpty() ? name : String.join(".", path) + "." + name;
        }


        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(path(name), comment, () -> defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), comment, () -> defaultValue, min, max));
        }

        public ModConfigSpec build() { return new ModConfigSpec(Collections.unmodifiableMap(new LinkedHashMap<>(values))); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final String path;
        private final String comment;
        private final Supplier<T> defaultSupplier;
        private final Predicate<Object> validator;
        private T value;

        ConfigValue(String path, String comment, Supplier<T> defaultSupplier, Predicate<Object> validator) {
            this.path = path;
            this.comment = comment;
            this.defaultSupplier = defaultSupplier;
            this.validator = validator;
        }

        public List<String> getPath() { return List.of(path.split("\\.")); }
        public T getDefault() { return defaultSupplier.get(); }

        @Override
        public T get() { return value != null ? value : getDefault(); }

        /** Sets the value; a value the spec rejects falls back to the default. */
        public void set(T v) { value = validator.test(v) ? v : null; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, String comment, Supplier<Boolean> def) { super(path, comment, def, v -> v instanceof Boolean); }
        public boolean getAsBoolean() { return get(); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, String comment, Supplier<Integer> def, int min, int max) {
            super(path, comment, def, v -> v instanceof Integer i && i >= min && i <= max);
        }
        public int getAsInt() { return get(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, String comment, Supplier<Double> def, double min, double max) {
            super(path, comment, def, v -> v instanceof Double d && d >= min && d <= max);
        }
        public double getAsDouble() { return get(); }
    }
}
