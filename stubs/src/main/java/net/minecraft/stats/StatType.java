// Stand-in for Minecraft's StatType: a kind of statistic over values of a registry (items used, custom...).
package net.minecraft.stats;

import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraft.core.Registry;

public class StatType<T> {
	private final Registry<T> registry;
	private final Map<T, Stat<T>> stats = new IdentityHashMap<>();

	public StatType(Registry<T> registry) { this.registry = registry; }
	public Registry<T> getRegistry() { return registry; }
	public boolean contains(T value) { return stats.containsKey(value); }
	public Stat<T> get(T value) { return stats.computeIfAbsent(value, v -> new Stat<>(this, v)); }
}
