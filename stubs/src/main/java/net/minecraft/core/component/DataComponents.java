// Stand-in for Minecraft's DataComponents: the vanilla component types used, registered in BuiltInRegistries.DATA_COMPONENT_TYPE.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import java.util.function.UnaryOperator;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.component.SuspiciousStewEffects;

public final class DataComponents {
	private DataComponents() {}
	public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", b -> b.persistent(Codec.intRange(1, 99)).networkSynchronized(ByteBufCodecs.VAR_INT));
	public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", b -> b.persistent(Codec.intRange(1, Integer.MAX_VALUE)).networkSynchronized(ByteBufCodecs.VAR_INT));
	public static final DataComponentType<Integer> DAMAGE = register("damage", b -> b.persistent(Codec.intRange(0, Integer.MAX_VALUE)).networkSynchronized(ByteBufCodecs.VAR_INT));
	/**
	 * Only the plain string is saved, so styling is lost; Minecraft saves the full text component.
	 */
	public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", b -> b.persistent(Codec.STRING.xmap(Component::literal, Component::getString)));
	/**
	 * With no codecs this type is transient: patches skip it when saving and it has no network
	 * codec, unlike Minecraft, which saves and syncs enchantments.
	 */
	public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments", b -> b);
	public static final DataComponentType<FoodProperties> FOOD = register("food", b -> b.persistent(FoodProperties.DIRECT_CODEC));
	public static final DataComponentType<PotionContents> POTION_CONTENTS = register("potion_contents", b -> b.persistent(PotionContents.CODEC));
	public static final DataComponentType<SuspiciousStewEffects> SUSPICIOUS_STEW_EFFECTS = register("suspicious_stew_effects", b -> b.persistent(SuspiciousStewEffects.CODEC));
	public static final DataComponentType<ItemContainerContents> CONTAINER = register("container", b -> b.persistent(ItemContainerContents.CODEC));

	private static <T> DataComponentType<T> register(String name, UnaryOperator<DataComponentType.Builder<T>> b) {
		return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, name, b.apply(DataComponentType.builder()).build());
	}
}
