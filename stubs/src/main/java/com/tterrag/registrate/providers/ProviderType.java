// Stand-in for Registrate's ProviderType: names a data provider kind; no data generation runs here.
package com.tterrag.registrate.providers;

public final class ProviderType<T> {
    public static final ProviderType<Object> LANG = new ProviderType<>("lang");
    public static final ProviderType<Object> BLOCKSTATE = new ProviderType<>("blockstate");
    public static final ProviderType<Object> ITEM_MODEL = new ProviderType<>("item_model");
    public static final ProviderType<Object> LOOT = new ProviderType<>("loot");

    private final String name;

    private ProviderType(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
