// Stand-in for Minecraft's ItemEntity: a dropped item stack that falls, can be picked up and despawns after 5 minutes.
package net.minecraft.world.entity.item;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    public static final int LIFETIME = 6000;
    private static final int INFINITE_PICKUP_DELAY = 32767;
    private ItemStack item = ItemStack.EMPTY;
    private int age, pickupDelay;
    public int lifespan = LIFETIME;
    @Nullable private UUID thrower, target;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(level, x, y, z, stack, level.random.nextDouble() * 0.2 - 0.1, 0.2, level.random.nextDouble() * 0.2 - 0.1);
    }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setDeltaMovement(dx, dy, dz);
        setItem(stack);
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { item = stack; }
    public void setDefaultPickUpDelay() { pickupDelay = 10; }
    public void setPickUpDelay(int d) { pickupDelay = d; }
    public boolean hasPickUpDelay() { return pickupDelay > 0; }
    public void setThrower(Entity e) { thrower = e.getUUID(); }
    @Override protected double getDefaultGravity() { return 0.04; }

    @Override public void tick() {
        if (item.isEmpty()) { discard(); return; }
        super.tick();
        if (pickupDelay > 0 && pickupDelay != INFINITE_PICKUP_DELAY) pickupDelay--;
        // Minecraft also floats items in water and lava and merges nearby equal stacks in its
        // tick; this stub does neither.
        applyGravity();
        move(MoverType.SELF, getDeltaMovement());
        // A fixed 0.6 slipperiness is used here; Minecraft uses the friction of the block below,
        // so items slide further on ice.
        double f = onGround() ? 0.6 * 0.98 : 0.98;
        setDeltaMovement(getDeltaMovement().multiply(f, 0.98, f));
        if (onGround() && getDeltaMovement().y < 0) setDeltaMovement(getDeltaMovement().multiply(1, -0.5, 1));
        if (age != -32768) age++;
        if (!level().isClientSide && age >= lifespan) discard();
    }


    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putShort("Age", (short) age);
        tag.putShort("PickupDelay", (short) pickupDelay);
        tag.putInt("Lifespan", lifespan);
        if (thrower != null) tag.putUUID("Thrower", thrower);
        if (target != null) tag.putUUID("Owner", target);
        if (!item.isEmpty()) tag.put("Item", item.save(level().registryAccess()));
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        age = tag.getShort("Age");
        if (tag.contains("PickupDelay")) pickupDelay = tag.getShort("PickupDelay");
        if (tag.contains("Lifespan")) lifespan = tag.getInt("Lifespan");
        thrower = tag.hasUUID("Thrower") ? tag.getUUID("Thrower") : null;
        target = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        setItem(tag.contains("Item") ? ItemStack.parseOptional(level().registryAccess(), tag.getCompound("Item")) : ItemStack.EMPTY);
        if (item.isEmpty()) discard();
    }
}
