// Stand-in for Registrate's ProviderType: names a data provider kind; no data generation runs here.
package com.tterrag.registrate.providers;

/**
 * Holds only a name here; Registrate's provider types also create their data providers.
 */
public final class ProviderType<T> {
	public static final ProviderType<Object> LANG = new ProviderType<>("lang");

	private final String name;

	private ProviderType(String name) { this.name = name; }

	@Override
	public String toString() { return name; }
}
