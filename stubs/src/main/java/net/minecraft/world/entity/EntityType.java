// Stand-in for Minecraft's EntityType: a kind of entity with its factory and size, registered into BuiltInRegistries.ENTITY_TYPE.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.animal.*;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Cow> COW = register("cow", Builder.of(Cow::new, MobCategory.CREATURE).sized(0.9f, 1.4f));
    public static final EntityType<MushroomCow> MOOSHROOM = register("mooshroom", Builder.of(MushroomCow::new, MobCategory.CREATURE).sized(0.9f, 1.4f));
    public static final EntityType<Sheep> SHEEP = register("sheep", Builder.of(Sheep::new, MobCategory.CREATURE).sized(0.9f, 1.3f));
    public static final EntityType<Pig> PIG = register("pig", Builder.of(Pig::new, MobCategory.CREATURE).sized(0.9f, 0.9f));
    public static final EntityType<Goat> GOAT = register("goat", Builder.of(Goat::new, MobCategory.CREATURE).sized(0.9f, 1.3f));
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25f, 0.25f));
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", Builder.<ExperienceOrb>of(ExperienceOrb::new, MobCategory.MISC).sized(0.5f, 0.5f));
    public static final EntityType<FishingHook> FISHING_BOBBER = register("fishing_bobber", Builder.<FishingHook>of(FishingHook::new, MobCategory.MISC).noSave().noSummon().sized(0.25f, 0.25f));
    /**
     * With no eyeHeight call, the player's eye height here is the scalable default, 0.85 × 1.8 =
     * 1.53, where Minecraft sets 1.62.
     */
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>createNothing(MobCategory.MISC).noSave().noSummon().sized(0.6f, 1.8f));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean serialize, summon, fireImmune;
    private final int clientTrackingRange, updateInterval;
    @Nullable private String descriptionId;

    public EntityType(EntityFactory<T> factory, MobCategory category, boolean serialize, boolean summon, boolean fireImmune, EntityDimensions dims, int range, int interval) {
        this.factory = factory; this.category = category; this.serialize = serialize; this.summon = summon; this.fireImmune = fireImmune;
        this.dimensions = dims; this.clientTrackingRange = range; this.updateInterval = interval;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> b) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), b.build(name));
    }

    public static ResourceLocation getKey(EntityType<?> type) { return BuiltInRegistries.ENTITY_TYPE.getKey(type); }
    /**
     * Always calls the factory in this stub, while Minecraft returns null when the type's features
     * are not enabled in the level.
     */
    @Nullable public T create(Level level) { return factory.create(this, level); }
    public MobCategory getCategory() { return category; }
    public boolean canSummon() { return summon; }
    public boolean fireImmune() { return fireImmune; }
    public int clientTrackingRange() { return clientTrackingRange; }
    public int updateInterval() { return updateInterval; }
    /**
     * Always true in this stub, unlike Minecraft, which checks the type's required feature flags
     * against the given set.
     */
    public boolean isEnabled(net.minecraft.world.flag.FeatureFlagSet flags) { return true; }
    public EntityDimensions getDimensions() { return dimensions; }
    public boolean is(TagKey<EntityType<?>> tag) {
        for (Holder<EntityType<?>> h : BuiltInRegistries.ENTITY_TYPE.getTagOrEmpty(tag)) if (h.value() == this) return true;
        return false;
    }
    public boolean is(Holder<EntityType<?>> h) { return h.value() == this; }
    public String getDescriptionId() {
        if (descriptionId == null) { ResourceLocation id = getKey(this); descriptionId = "entity." + id.getNamespace() + "." + id.getPath(); }
        return descriptionId;
    }
    public Component getDescription() { return Component.translatable(getDescriptionId()); }
    @Override public String toString() { return getDescriptionId(); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> { @Nullable T create(EntityType<T> type, Level level); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private boolean serialize = true, summon = true, fireImmune;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6f, 1.8f);
        private int clientTrackingRange = 5, updateInterval = 3;

        private Builder(EntityFactory<T> f, MobCategory c) { factory = f; category = c; }
        public static <T extends Entity> Builder<T> of(EntityFactory<T> f, MobCategory c) { return new Builder<>(f, c); }
        public static <T extends Entity> Builder<T> createNothing(MobCategory c) { return new Builder<>((t, l) -> null, c); }
        public Builder<T> sized(float w, float h) { dimensions = EntityDimensions.scalable(w, h); return this; }
        public Builder<T> eyeHeight(float e) { dimensions = dimensions.withEyeHeight(e); return this; }
        public Builder<T> noSave() { serialize = false; return this; }
        public Builder<T> noSummon() { summon = false; return this; }
        public Builder<T> clientTrackingRange(int r) { clientTrackingRange = r; return this; }
        public Builder<T> updateInterval(int i) { updateInterval = i; return this; }
        public EntityType<T> build(String id) { return new EntityType<>(factory, category, serialize, summon, fireImmune, dimensions, clientTrackingRange, updateInterval); }
    }
}
