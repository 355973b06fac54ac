// Stand-in for Minecraft's BuiltInRegistries: the game's static registries, each also held in REGISTRY under its key.
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.stats.StatType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceLocation;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class BuiltInRegistries {
	private BuiltInRegistries() {}
	public static final WritableRegistry<WritableRegistry<?>> WRITABLE_REGISTRY = new MappedRegistry<>(ResourceKey.createRegistryKey(Registries.ROOT_REGISTRY_NAME));
	public static final Registry<? extends Registry<?>> REGISTRY = WRITABLE_REGISTRY;
	public static final DefaultedRegistry<Block> BLOCK = defaulted(Registries.BLOCK, "air");
	public static final DefaultedRegistry<Item> ITEM = defaulted(Registries.ITEM, "air");
	public static final DefaultedRegistry<Fluid> FLUID = defaulted(Registries.FLUID, "empty");
	public static final DefaultedRegistry<EntityType<?>> ENTITY_TYPE = defaulted(Registries.ENTITY_TYPE, "pig");
	public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = simple(Registries.BLOCK_ENTITY_TYPE);
	public static final Registry<MenuType<?>> MENU = simple(Registries.MENU);
	public static final Registry<ParticleType<?>> PARTICLE_TYPE = simple(Registries.PARTICLE_TYPE);
	public static final Registry<Potion> POTION = simple(Registries.POTION);
	public static final Registry<MobEffect> MOB_EFFECT = simple(Registries.MOB_EFFECT);
	public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = simple(Registries.RECIPE_SERIALIZER);
	public static final Registry<RecipeType<?>> RECIPE_TYPE = simple(Registries.RECIPE_TYPE);
	public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = simple(Registries.CREATIVE_MODE_TAB);
	public static final Registry<SoundEvent> SOUND_EVENT = simple(Registries.SOUND_EVENT);
	public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = simple(Registries.DATA_COMPONENT_TYPE);
	public static final Registry<StructureProcessorType<?>> STRUCTURE_PROCESSOR = simple(Registries.STRUCTURE_PROCESSOR);
	public static final Registry<PlacementModifierType<?>> PLACEMENT_MODIFIER_TYPE = simple(Registries.PLACEMENT_MODIFIER_TYPE);
	public static final Registry<Attribute> ATTRIBUTE = simple(Registries.ATTRIBUTE);
	public static final Registry<VillagerProfession> VILLAGER_PROFESSION = simple(Registries.VILLAGER_PROFESSION);
	public static final Registry<StatType<?>> STAT_TYPE = simple(Registries.STAT_TYPE);
	public static final Registry<ResourceLocation> CUSTOM_STAT = simple(Registries.CUSTOM_STAT);
	public static final Registry<GameEvent> GAME_EVENT = simple(Registries.GAME_EVENT);
	private static <T, R extends WritableRegistry<T>> R add(ResourceKey<? extends Registry<T>> key, R registry) {
		WRITABLE_REGISTRY.register((ResourceKey) ResourceKey.create((ResourceKey) WRITABLE_REGISTRY.key(), key.location()), registry, RegistrationInfo.BUILT_IN);
		return registry;
	}
	// Registries here get no bootstrap and this class offers no freeze step; Minecraft's pairs
	// each registry with a bootstrap that fills it and freezes them all during game startup.
	private static <T> Registry<T> simple(ResourceKey<? extends Registry<T>> key) { return add(key, new MappedRegistry<>(key)); }
	private static <T> DefaultedRegistry<T> defaulted(ResourceKey<? extends Registry<T>> key, String def) { return add(key, new DefaultedMappedRegistry<>(def, key)); }
}
