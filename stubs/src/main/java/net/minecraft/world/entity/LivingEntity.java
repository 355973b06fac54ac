// Stand-in for Minecraft's LivingEntity: health, damage, effects, hands and item use.
package net.minecraft.world.entity;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.EffectCure;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    public int deathTime, hurtTime;
    public float yBodyRot, yHeadRot, yHeadRotO, yBodyRotO;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    @Nullable private InteractionHand usedHand;
    @Nullable private DamageSource lastDamageSource;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = getMaxHealth();
    }

    // health and damage
    public float getMaxHealth() { return 20; }
    public float getHealth() { return health; }
    public void setHealth(float h) { health = Math.max(0, Math.min(h, getMaxHealth())); }
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean isAlive() { return !isRemoved() && health > 0; }
    /**
     * This stub takes the full amount straight off health, unlike Minecraft, which also applies
     * armour, a short invulnerability time after a hit and knockback.
     */
    @Override public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) return false;
        var event = net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled() || event.getAmount() <= 0) return false;
        amount = event.getAmount();
        lastDamageSource = source;
        hurtTime = 10;
        setHealth(health - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }
    /**
     * This stub only removes the entity, while Minecraft also drops loot and experience and plays
     * the dying animation before removal.
     */
    public void die(DamageSource source) { if (!level().isClientSide) remove(RemovalReason.KILLED); }
    @Override public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        int damage = (int) Math.ceil((distance - 3) * multiplier);
        if (damage <= 0) return false;
        hurt(source, damage);
        return true;
    }
    public boolean isBaby() { return false; }
    public float getScale() { return isBaby() ? 0.5f : 1; }
    @Override public EntityDimensions getDimensions(Pose pose) { return super.getDimensions(pose).scale(getScale()); }
    public boolean hasInfiniteMaterials() { return false; }
    public float getLuck() { return 0; }
    public float getYHeadRot() { return yHeadRot; }
    @Override public void setYHeadRot(float r) { yHeadRot = r; }
    @Override public void setYBodyRot(float r) { yBodyRot = r; }

    // effects
    public Collection<MobEffectInstance> getActiveEffects() { return List.copyOf(activeEffects.values()); }
    public boolean hasEffect(Holder<MobEffect> e) { return activeEffects.containsKey(e.value()); }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> e) { return activeEffects.get(e.value()); }
    public boolean addEffect(MobEffectInstance e) { return addEffect(e, null); }
    public boolean addEffect(MobEffectInstance e, @Nullable Entity source) {
        if (!canBeAffected(e)) return false;
        MobEffectInstance old = activeEffects.get(e.getEffect().value());
        if (old == null) { activeEffects.put(e.getEffect().value(), new MobEffectInstance(e)); onEffectAdded(e, source); return true; }
        return old.update(e);
    }
    protected void onEffectAdded(MobEffectInstance e, @Nullable Entity source) {}
    public boolean canBeAffected(MobEffectInstance e) { return true; }
    public boolean removeEffect(Holder<MobEffect> e) { return activeEffects.remove(e.value()) != null; }
    public boolean removeAllEffects() { boolean any = !activeEffects.isEmpty(); activeEffects.clear(); return any; }
    public boolean removeEffectsCuredBy(EffectCure cure) {
        return activeEffects.values().removeIf(e -> e.getCures().contains(cure));
    }
    protected void tickEffects() { activeEffects.values().removeIf(e -> !e.tick(this, () -> {})); }

    // equipment and hands
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public static EquipmentSlot getSlotForHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(getSlotForHand(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(getSlotForHand(hand), stack); }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }
    public void onEquippedItemBroken(Item item, EquipmentSlot slot) { playSound(SoundEvents.ITEM_BREAK, 0.8f, 0.8f + level().random.nextFloat() * 0.4f); }

    // item use
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack; usedHand = hand;
        useItemRemaining = stack.getUseDuration(this);
    }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public InteractionHand getUsedItemHand() { return usedHand == null ? InteractionHand.MAIN_HAND : usedHand; }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; usedHand = null; }
    protected void completeUsingItem() {
        if (!isUsingItem()) return;
        InteractionHand hand = getUsedItemHand();
        ItemStack result = useItem.finishUsingItem(level(), this);
        if (result != useItem) setItemInHand(hand, result);
        stopUsingItem();
    }
    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        if (getItemInHand(getUsedItemHand()) != useItem) { stopUsingItem(); return; }
        if (--useItemRemaining <= 0) completeUsingItem();
    }
    public SoundEvent getEatingSound(ItemStack stack) { return SoundEvents.GENERIC_EAT; }
    /** Eats the food: plays the sound, applies its effects, uses up one item and hands back what it turns into. */
    public ItemStack eat(Level level, ItemStack stack, FoodProperties food) {
        level.playSound(null, getX(), getY(), getZ(), getEatingSound(stack), getSoundSource(), 1, 1 + (level.random.nextFloat() - level.random.nextFloat()) * 0.4f);
        if (!level.isClientSide) for (FoodProperties.PossibleEffect pe : food.effects()) if (level.random.nextFloat() < pe.probability()) addEffect(pe.effect());
        boolean creative = hasInfiniteMaterials();
        stack.consume(1, this);
        if (!creative && food.usingConvertsTo().isPresent()) {
            ItemStack left = food.usingConvertsTo().get().copy();
            if (stack.isEmpty()) return left;
            if (this instanceof net.minecraft.world.entity.player.Player p && !p.getInventory().add(left)) p.drop(left, false);
        }
        return stack;
    }

    @Override public void tick() {
        super.tick();
        tickEffects();
        updatingUsingItem();
        if (hurtTime > 0) hurtTime--;
        yHeadRotO = yHeadRot; yBodyRotO = yBodyRot;
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", health);
        net.minecraft.nbt.ListTag hands = new net.minecraft.nbt.ListTag();
        for (InteractionHand h : InteractionHand.values()) hands.add(getItemInHand(h).saveOptional(level().registryAccess()));
        tag.put("HandItems", hands);
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) setHealth(tag.getFloat("Health"));
        net.minecraft.nbt.ListTag hands = tag.getList("HandItems", 10);
        for (int i = 0; i < hands.size() && i < 2; i++) setItemInHand(InteractionHand.values()[i], ItemStack.parseOptional(level().registryAccess(), hands.getCompound(i)));
    }
}
