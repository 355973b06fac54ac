/*
 * Implements a fishing net as a fishing hook that a player casts and then retrieves. Server code
 * creates it with thrown(), which copies the rod's enchantment luck and lure values into the
 * hook's state through FishingHookAccessor and launches it from the player's eyes. Each server
 * tick plays one splash sound the first time the net sits in water. On retrieve(), a pending
 * nibble makes catchFish() roll the fishing loot table one to four times. The result is posted as
 * an ItemFishedEvent, and unless a listener cancels it, each stack is flung toward the player with
 * an experience orb. Luck, lure speed, nibble, biting and open-water flags all live in the parent
 * hook and are read or written through the accessor.
 */
package com.ixnenix.createrancher.content.net;

import com.ixnenix.createrancher.index.EntityRegistry;
import com.ixnenix.createrancher.mixin.FishingHookAccessor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.SharedConstants;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

/**
 * A fishing net cast like a fishing rod. On retrieval it rolls the fishing loot table several
 * times, so one cast can bring in several catches.
 */
public class FishingNetEntity extends FishingHook {

    /** How many rolls {@link #catchFish} makes per cast, inclusive range. */
    public static final int MIN_CATCHES = 1;
    public static final int MAX_CATCHES = 4;

    /** Half the side length of the net. */
    public static final float HALF_WIDTH = 1.25f;

    /**
     * Starts false and is set once on the server, so the splash sound in tick() plays at most once
     * per entity.
     */
    private boolean landed;

    public FishingNetEntity(EntityType<? extends FishingNetEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Creates a net thrown by the player, with the same launch motion as a vanilla fishing rod
     * cast.
     */
    public static FishingNetEntity thrown(Player player, ServerLevel level, ItemStack stack) {
        FishingNetEntity hook = new FishingNetEntity(EntityRegistry.FISHING_NET.get(), level);
        hook.setOwner(player);

        FishingHookAccessor accessor = (FishingHookAccessor) hook;
        // Luck and lure speed are fixed at cast time from the held stack's enchantments; the
        // fishing time reduction is scaled by ticks per second and truncated, e.g. 2.5 becomes 50.
        accessor.createrancher$setLuck(EnchantmentHelper.getFishingLuckBonus(level, stack, player));
        accessor.createrancher$setLureSpeed(
            (int) (EnchantmentHelper.getFishingTimeReduction(level, stack, player) * SharedConstants.TICKS_PER_SECOND));

        float pitch = player.getXRot();
        float yaw = player.getYRot();
        // Both trig values take the yaw shifted by pi, and the spawn point sits 0.3 blocks
        // horizontally from the player at eye height.
        float cosYaw = Mth.cos(-yaw * Mth.DEG_TO_RAD - (float) Math.PI);
        float sinYaw = Mth.sin(-yaw * Mth.DEG_TO_RAD - (float) Math.PI);
        float cosPitch = -Mth.cos(-pitch * Mth.DEG_TO_RAD);
        float sinPitch = Mth.sin(-pitch * Mth.DEG_TO_RAD);
        hook.moveTo(player.getX() - sinYaw * 0.3D, player.getEyeY(), player.getZ() - cosYaw * 0.3D, yaw, pitch);

        // The vertical part is the pitch ratio clamped to [-5, 5]; looking level gives sinPitch 0,
        // so y is 0.
        Vec3 direction = new Vec3(-sinYaw, Mth.clamp(-(sinPitch / cosPitch), -5.0F, 5.0F), -cosYaw);
        // Dividing by the length normalizes the direction, so the base speed is 0.9 on every axis;
        // each triangle() jitter adds about 0.05 more, for roughly 0.95.
        double speed = 0.6D / direction.length() * 1.5D;
        direction = direction.multiply(
            speed + hook.random.triangle(0.5D, 0.0103365D) * 0.1D,
            speed + hook.random.triangle(0.5D, 0.0103365D) * 0.1D,
            speed + hook.random.triangle(0.5D, 0.0103365D) * 0.1D);
        hook.setDeltaMovement(direction);
        hook.setYRot((float) (Mth.atan2(direction.x, direction.z) * Mth.RAD_TO_DEG));
        hook.setXRot((float) (Mth.atan2(direction.y, direction.horizontalDistance()) * Mth.RAD_TO_DEG));
        // The previous rotations match the new ones, so the first rendered frame does not
        // interpolate from zero.
        hook.yRotO = hook.getYRot();
        hook.xRotO = hook.getXRot();
        return hook;
    }

    // Plays a splash on the server the first time the net lands in water.
    @Override
    public void tick() {
        super.tick();
        // The check runs only on the server, and only until the first tick spent in water.
        if (!level().isClientSide && !landed && isOnWater()) {
            landed = true;
            playSound(SoundEvents.PLAYER_SPLASH, 0.5F, 1.2F);
        }
    }

    public boolean isOnWater() {
        // The test uses the fluid at the entity's block position only.
        return level().getFluidState(blockPosition()).is(FluidTags.WATER);
    }

    public boolean isOnLand() {
        return onGround() && !isOnWater();
    }

    /** Whether a fish is currently biting, as tracked by the underlying hook. */
    public boolean isBiting() {
        return ((FishingHookAccessor) this).createrancher$isBiting();
    }

    /** The net never hooks entities. */
    @Override
    protected boolean canHitEntity(Entity entity) {
        return false;
    }

    @Override
    public int retrieve(ItemStack stack) {
        Player player = getPlayerOwner();
        // If the owner is gone, dead, not holding a cast-capable item or too far away, it returns
        // 0 without discarding the net.
        if (level().isClientSide || player == null || !isHeldBy(player)) {
            return 0;
        }

        int damage = 0;
        // A positive nibble means a fish is on the line at the moment of retrieval; otherwise no
        // loot is produced.
        if (((FishingHookAccessor) this).createrancher$getNibble() > 0) {
            List<ItemStack> loot = catchFish(stack, player);

            // Rod damage offered to listeners is 2 when the net rests on the ground, else 1.
            ItemFishedEvent event = new ItemFishedEvent(loot, onGround() ? 2 : 1, this);
            NeoForge.EVENT_BUS.post(event);
            // On a cancelled event, the net is removed without any loot, experience or stats.
            if (event.isCanceled()) {
                discard();
                return event.getRodDamage();
            }

            CriteriaTriggers.FISHING_ROD_HOOKED.trigger((ServerPlayer) player, stack, this, loot);
            for (ItemStack item : loot) {
                ItemEntity itemEntity = new ItemEntity(level(), getX(), getY(), getZ(), item);
                double dx = player.getX() - getX();
                double dy = player.getY() - getY();
                double dz = player.getZ() - getZ();
                // Each item moves 10% of the offset to the player, plus an upward push of 0.08
                // times the fourth root of the distance; at 16 blocks level, that is 1.6
                // horizontally and 0.16 up.
                itemEntity.setDeltaMovement(
                    dx * 0.1D, dy * 0.1D + Math.sqrt(Math.sqrt(dx * dx + dy * dy + dz * dz)) * 0.08D, dz * 0.1D);
                level().addFreshEntity(itemEntity);
                // One orb worth 1 to 6 experience spawns per stack, not per cast.
                player.level().addFreshEntity(new ExperienceOrb(
                    player.level(), player.getX(), player.getY() + 0.5D, player.getZ() + 0.5D,
                    random.nextInt(6) + 1));
                // The fish-caught stat rises once per stack tagged as fish, whatever the stack
                // size.
                if (item.is(ItemTags.FISHES)) {
                    player.awardStat(Stats.FISH_CAUGHT, 1);
                }
            }
            damage = event.getRodDamage();
        }

        // Resting on the ground overrides any event damage with 2, even when nothing was caught.
        if (onGround()) {
            damage = 2;
        }
        discard();
        return damage;
    }

    /**
     * One net's worth of catches: the fishing loot table rolled between {@link #MIN_CATCHES} and
     * {@link #MAX_CATCHES} times. Without treasure hunting the roll never counts as open water.
     */
    public List<ItemStack> catchFish(ItemStack stack, Entity hooked) {
        // The cast assumes server-side use; retrieve() already returns early on the client.
        ServerLevel level = (ServerLevel) this.level();
        // Clearing the open-water flag stops loot entries that require open-water fishing from
        // passing.
        if (!FishingNetItem.hasTreasureHunter(stack, level)) {
            ((FishingHookAccessor) this).createrancher$setOpenWater(false);
        }
        LootParams params = new LootParams.Builder(level)
            .withParameter(LootContextParams.ORIGIN, this.position())
            .withParameter(LootContextParams.TOOL, stack)
            .withParameter(LootContextParams.THIS_ENTITY, this)
            .withParameter(LootContextParams.ATTACKING_ENTITY, hooked)
            .withLuck(((FishingHookAccessor) this).createrancher$getLuck()
                + (hooked instanceof Player player ? player.getLuck() : 0.0F))
            .create(LootContextParamSets.FISHING);
        LootTable table = level.getServer().reloadableRegistries().getLootTable(BuiltInLootTables.FISHING);

        List<ItemStack> loot = new ArrayList<>();
        // With bounds 1 and 4, nextInt(4) yields 0 to 3, so there are 1 to 4 rolls; MAX_CATCHES
        // below MIN_CATCHES would make nextInt throw.
        int rolls = MIN_CATCHES + random.nextInt(MAX_CATCHES - MIN_CATCHES + 1);
        for (int i = 0; i < rolls; i++) {
            // Every roll reuses the same parameters and may add zero or more stacks.
            loot.addAll(table.getRandomItems(params));
        }
        return loot;
    }

    private boolean isHeldBy(Player player) {
        // The distance is compared squared, so 32 blocks means 1024.
        return !player.isRemoved() && player.isAlive()
            && (player.getMainHandItem().canPerformAction(ItemAbilities.FISHING_ROD_CAST)
                || player.getOffhandItem().canPerformAction(ItemAbilities.FISHING_ROD_CAST))
            && distanceToSqr(player) <= 32.0D * 32.0D;
    }
}
