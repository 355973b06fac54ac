// Stand-in for Minecraft's ItemParticleOption: an item-break particle showing a stack.
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public class ItemParticleOption implements ParticleOptions {
	private final ParticleType<ItemParticleOption> type;
	private final ItemStack item;

	public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack item) {
		if (item.isEmpty()) throw new IllegalArgumentException("Empty stacks are not allowed");
		this.type = type;
		this.item = item.copy();
	}
	public static MapCodec<ItemParticleOption> codec(ParticleType<ItemParticleOption> type) { return ItemStack.CODEC.xmap(s -> new ItemParticleOption(type, s), ItemParticleOption::getItem).fieldOf("item"); }
	public static StreamCodec<? super RegistryFriendlyByteBuf, ItemParticleOption> streamCodec(ParticleType<ItemParticleOption> type) {
		return ByteBufCodecs.fromCodecWithRegistries(ItemStack.CODEC).map(s -> new ItemParticleOption(type, s), ItemParticleOption::getItem);
	}
	public ParticleType<ItemParticleOption> getType() { return type; }
	public ItemStack getItem() { return item; }
}
