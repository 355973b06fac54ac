// Stand-in for Minecraft's RegistryFriendlyByteBuf: a FriendlyByteBuf that knows the registries (for ids of registry entries).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.util.function.Function;
import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
	private final RegistryAccess registryAccess;

	public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess registryAccess) { super(source); this.registryAccess = registryAccess; }
	public RegistryAccess registryAccess() { return registryAccess; }
}
