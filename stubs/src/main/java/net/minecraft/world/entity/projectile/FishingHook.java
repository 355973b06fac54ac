// Stand-in for Minecraft's FishingHook: a bobber that flies, floats in water, waits for a fish to nibble and bite, and is reeled in.
package net.minecraft.world.entity.projectile;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.parameters.*;
import net.minecraft.world.phys.Vec3;

public class FishingHook extends Projectile {
    private boolean biting;
    private int outOfWaterTime;
    private int life;
    private int nibble;
    private int timeUntilLured;
    private int timeUntilHooked;
    private float fishAngle;
    private boolean openWater = true;
    @Nullable private Entity hookedIn;
    /**
     * Nothing here sets HOOKED_IN_ENTITY or hookedIn, because this stub checks no hits; in
     * Minecraft, a hook that hits an entity latches onto it.
     */
    private FishHookState currentState = FishHookState.FLYING;
    private final int luck;
    private final int lureSpeed;

    enum FishHookState { FLYING, HOOKED_IN_ENTITY, BOBBING }
    enum OpenWaterType { ABOVE_WATER, INSIDE_WATER, INVALID }

    private FishingHook(EntityType<? extends FishingHook> type, Level level, int luck, int lureSpeed) {
        super(type, level);
        noPhysics = false;
        this.luck = Math.max(0, luck);
        this.lureSpeed = Math.max(0, lureSpeed);
    }
    public FishingHook(EntityType<? extends FishingHook> type, Level level) { this(type, level, 0, 0); }
    public FishingHook(Player player, Level level, int luck, int lureSpeed) {
        this(EntityType.FISHING_BOBBER, level, luck, lureSpeed);
        setOwner(player);
        float pitch = player.getXRot(), yaw = player.getYRot();
        float cy = Mth.cos(-yaw * Mth.DEG_TO_RAD - (float) Math.PI), sy = Mth.sin(-yaw * Mth.DEG_TO_RAD - (float) Math.PI);
        float cp = -Mth.cos(-pitch * Mth.DEG_TO_RAD), sp = Mth.sin(-pitch * Mth.DEG_TO_RAD);
        moveTo(player.getX() - sy * 0.3, player.getEyeY(), player.getZ() - cy * 0.3, yaw, pitch);
        Vec3 dir = new Vec3(-sy, Mth.clamp(-(sp / cp), -5, 5), -cy);
        double len = dir.length();
        dir = dir.multiply(0.6 / len + random.triangle(0.5, 0.0103365), 0.6 / len + random.triangle(0.5, 0.0103365), 0.6 / len + random.triangle(0.5, 0.0103365));
        setDeltaMovement(dir);
        yRotO = getYRot(); xRotO = getXRot();
    }

    @Override public void setOwner(@Nullable Entity owner) { super.setOwner(owner); updateOwnerInfo(this); }
    private void updateOwnerInfo(@Nullable FishingHook hook) { Player p = getPlayerOwner(); if (p != null) p.fishing = hook; }
    @Nullable public Player getPlayerOwner() { return getOwner() instanceof Player p ? p : null; }
    @Override protected double getDefaultGravity() { return 0.03; }

    private boolean shouldStopFishing(Player p) {
        boolean rod = p.getMainHandItem().canPerformAction(net.neoforged.neoforge.common.ItemAbilities.FISHING_ROD_CAST)
            || p.getOffhandItem().canPerformAction(net.neoforged.neoforge.common.ItemAbilities.FISHING_ROD_CAST);
        if (!p.isRemoved() && p.isAlive() && rod && distanceToSqr(p) <= 1024) return false;
        discard();
        return true;
    }

    @Override public void tick() {
        super.tick();
        Player owner = getPlayerOwner();
        if (owner == null) { discard(); return; }
        if (!level().isClientSide && shouldStopFishing(owner)) return;
        if (onGround()) { if (++life >= 1200) { discard(); return; } } else life = 0;
        BlockPos pos = blockPosition();
        FluidState fluid = level().getFluidState(pos);
        float height = fluid.is(FluidTags.WATER) ? fluid.getHeight(level(), pos) : 0;
        boolean inWater = height > 0;
        if (currentState == FishHookState.FLYING) {
            if (inWater) { setDeltaMovement(getDeltaMovement().multiply(0.3, 0.2, 0.3)); currentState = FishHookState.BOBBING; return; }
        } else if (currentState == FishHookState.BOBBING) {
            Vec3 d = getDeltaMovement();
            double dy = getY() + d.y - pos.getY() - height;
            if (Math.abs(dy) < 0.01) dy += Math.signum(dy) * 0.1;
            setDeltaMovement(d.x * 0.9, d.y - dy * random.nextFloat() * 0.2, d.z * 0.9);
            openWater = nibble <= 0 && timeUntilHooked <= 0 || openWater && outOfWaterTime < 10 && calculateOpenWater(pos);
            if (inWater) {
                outOfWaterTime = Math.max(0, outOfWaterTime - 1);
                if (biting) setDeltaMovement(getDeltaMovement().add(0, -0.1 * random.nextFloat() * random.nextFloat(), 0));
                if (!level().isClientSide) catchingFish(pos);
            } else outOfWaterTime = Math.min(10, outOfWaterTime + 1);
        }
        if (!fluid.is(FluidTags.WATER)) applyGravity();
        move(MoverType.SELF, getDeltaMovement());
        setDeltaMovement(getDeltaMovement().scale(0.92));
    }

    /**
     * Every call counts one tick here; Minecraft may count an extra one in rain or none when the
     * sky is hidden, and also shows water particles.
     */
    private void catchingFish(BlockPos pos) {
        if (nibble > 0) {
            if (--nibble <= 0) { timeUntilLured = 0; timeUntilHooked = 0; biting = false; }
        } else if (timeUntilHooked > 0) {
            timeUntilHooked--;
            if (timeUntilHooked > 0) fishAngle += (float) random.triangle(0, 9.188);
            else {
                playSound(SoundEvents.FISHING_BOBBER_SPLASH, 0.25f, 1 + (random.nextFloat() - random.nextFloat()) * 0.4f);
                nibble = Mth.nextInt(random, 20, 40);
                biting = true;
            }
        } else if (timeUntilLured > 0) {
            if (--timeUntilLured <= 0) { fishAngle = Mth.nextFloat(random, 0, 360); timeUntilHooked = Mth.nextInt(random, 20, 80); }
        } else {
            timeUntilLured = Mth.nextInt(random, 100, 600) - lureSpeed;
        }
    }

    private boolean calculateOpenWater(BlockPos pos) {
        OpenWaterType prev = OpenWaterType.INVALID;
        for (int i = -1; i <= 2; i++) {
            OpenWaterType t = getOpenWaterTypeForArea(pos.offset(-2, i, -2), pos.offset(2, i, 2));
            switch (t) {
                case ABOVE_WATER -> { if (prev == OpenWaterType.INVALID) return false; }
                case INSIDE_WATER -> { if (prev == OpenWaterType.ABOVE_WATER) return false; }
                case INVALID -> { return false; }
            }
            prev = t;
        }
        return true;
    }
    private OpenWaterType getOpenWaterTypeForArea(BlockPos a, BlockPos b) {
        OpenWaterType found = null;
        for (BlockPos p : BlockPos.betweenClosed(a, b)) {
            OpenWaterType t = getOpenWaterTypeForBlock(p);
            if (found == null) found = t;
            else if (found != t) return OpenWaterType.INVALID;
        }
        return found == null ? OpenWaterType.INVALID : found;
    }
    private OpenWaterType getOpenWaterTypeForBlock(BlockPos p) {
        BlockState s = level().getBlockState(p);
        if (s.isAir()) return OpenWaterType.ABOVE_WATER;
        FluidState f = s.getFluidState();
        return f.is(FluidTags.WATER) && f.isSource() && s.getCollisionShape(level(), p).isEmpty() ? OpenWaterType.INSIDE_WATER : OpenWaterType.INVALID;
    }

    /** Reels in: with a fish on the line, rolls the fishing loot table and flings the catch to the player. Returns the rod damage. */
    public int retrieve(ItemStack stack) {
        // Unlike Minecraft, a hooked entity is never pulled in, and no ItemFishedEvent, fishing
        // stat or advancement trigger comes with a catch.
        Player player = getPlayerOwner();
        if (level().isClientSide || player == null || shouldStopFishing(player)) return 0;
        int damage = 0;
        if (nibble > 0 && level() instanceof ServerLevel sl) {
            LootParams params = new LootParams.Builder(sl).withParameter(LootContextParams.ORIGIN, position())
                .withParameter(LootContextParams.TOOL, stack).withParameter(LootContextParams.THIS_ENTITY, this)
                .withLuck(luck + player.getLuck()).create(LootContextParamSets.FISHING);
            List<ItemStack> loot = sl.getServer().reloadableRegistries().getLootTable(BuiltInLootTables.FISHING).getRandomItems(params);
            for (ItemStack item : loot) {
                ItemEntity e = new ItemEntity(level(), getX(), getY(), getZ(), item);
                double dx = player.getX() - getX(), dy = player.getY() - getY(), dz = player.getZ() - getZ();
                e.setDeltaMovement(dx * 0.1, dy * 0.1 + Math.sqrt(Math.sqrt(dx * dx + dy * dy + dz * dz)) * 0.08, dz * 0.1);
                level().addFreshEntity(e);
                player.level().addFreshEntity(new ExperienceOrb(player.level(), player.getX(), player.getY() + 0.5, player.getZ() + 0.5, random.nextInt(6) + 1));
            }
            damage = 1;
        }
        if (onGround()) damage = 2;
        discard();
        return damage;
    }

    public boolean isOpenWaterFishing() { return openWater; }

    @Override public void remove(RemovalReason reason) { updateOwnerInfo(null); super.remove(reason); }
}
