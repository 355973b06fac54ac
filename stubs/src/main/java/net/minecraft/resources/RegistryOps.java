// Stand-in for Minecraft's RegistryOps: DynamicOps that also carry the registries codecs may look up.
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;
import java.util.Optional;
import net.minecraft.core.*;

public class RegistryOps<T> extends DelegatingOps<T> {
	/**
	 * The provider is only stored in this stub and nothing reads it, whereas the game's
	 * RegistryOps lets codecs look up registries through it with its owner and getter methods.
	 */
	private final HolderLookup.Provider lookupProvider;

	private RegistryOps(DynamicOps<T> delegate, HolderLookup.Provider provider) { super(delegate); this.lookupProvider = provider; }
	public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider provider) {
		return new RegistryOps<>(delegate instanceof RegistryOps<T> r ? r.delegate : delegate, provider);
	}
}
