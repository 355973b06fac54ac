// Stand-in for Minecraft's HolderOwner: the registry or lookup that owns holders.
package net.minecraft.core;

public interface HolderOwner<T> {
	default boolean canSerializeIn(HolderOwner<T> owner) { return owner == this; }
}
