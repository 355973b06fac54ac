// Stand-in for Create's BlazeBurnerBlockEntity: burns down its fuel each tick and sets the block's heat level.
package com.simibubi.create.content.processing.burner;

import java.util.List;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlock.HeatLevel;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.createmod.catnip.animation.LerpedFloat;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class BlazeBurnerBlockEntity extends SmartBlockEntity {
	public static final int MAX_HEAT_CAPACITY = 10000;
	public static final int INSERTION_THRESHOLD = 500;
	public static final TagKey<Item> SPECIAL_FUEL = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("create", "blaze_burner_fuel/special"));
	public static final TagKey<Item> REGULAR_FUEL = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("create", "blaze_burner_fuel/regular"));

	public enum FuelType { NONE, NORMAL, SPECIAL }

	protected FuelType activeFuel = FuelType.NONE;
	protected int remainingBurnTime;
	public LerpedFloat headAnimation = LerpedFloat.linear();
	public LerpedFloat headAngle = LerpedFloat.angular();
	public boolean isCreative;
	public boolean goggles;
	public boolean hat;
	public boolean stockKeeper;

	public BlazeBurnerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	@Override
	public void addBehaviours(List<BlockEntityBehaviour> behaviours) {}

	@Override
	public void tick() {
		super.tick();
		// The client returns here as well, so headAnimation and headAngle are never advanced and
		// no flames are spawned each tick in this stub, unlike Create, which animates the blaze
		// head on the client.
		if (level == null || level.isClientSide || isVirtual() || isCreative) return;
		if (remainingBurnTime > 0) remainingBurnTime--;
		if (activeFuel == FuelType.NORMAL) updateBlockState();
		if (remainingBurnTime > 0) return;
		if (activeFuel == FuelType.SPECIAL) {
			activeFuel = FuelType.NORMAL;
			remainingBurnTime = MAX_HEAT_CAPACITY / 2;
		} else {
			activeFuel = FuelType.NONE;
		}
		updateBlockState();
	}

	public FuelType getActiveFuel() { return activeFuel; }

	public int getRemainingBurnTime() { return remainingBurnTime; }

	/** Takes an item's burn time as fuel: special fuel superheats, tops up below the threshold or overflows when forced. */
	protected boolean tryUpdateFuel(ItemStack itemStack, boolean forceOverflow, boolean simulate) {
		if (isCreative) return false;
		FuelType newFuel = FuelType.NONE;
		int newBurnTime;
		if (itemStack.is(SPECIAL_FUEL)) {
			newBurnTime = 3200;
			newFuel = FuelType.SPECIAL;
		} else {
			newBurnTime = itemStack.getBurnTime(null);
			if (newBurnTime > 0) newFuel = FuelType.NORMAL;
			else if (itemStack.is(REGULAR_FUEL)) {
				newBurnTime = 1600;
				newFuel = FuelType.NORMAL;
			}
		}
		if (newFuel == FuelType.NONE || newFuel.ordinal() < activeFuel.ordinal()) return false;
		if (newFuel == activeFuel) {
			if (remainingBurnTime <= INSERTION_THRESHOLD) newBurnTime += remainingBurnTime;
			else if (forceOverflow && newFuel == FuelType.NORMAL)
				newBurnTime = remainingBurnTime < MAX_HEAT_CAPACITY ? Math.min(remainingBurnTime + newBurnTime, MAX_HEAT_CAPACITY) : remainingBurnTime;
			else return false;
		}
		if (simulate) return true;
		activeFuel = newFuel;
		remainingBurnTime = newBurnTime;
		if (level.isClientSide) {
			spawnParticleBurst(activeFuel == FuelType.SPECIAL);
			return true;
		}
		HeatLevel prev = getHeatLevelFromBlock();
		playSound();
		updateBlockState();
		if (prev != getHeatLevelFromBlock())
			level.playSound(null, worldPosition, SoundEvents.BLAZE_AMBIENT, SoundSource.BLOCKS,
					.125f + level.random.nextFloat() * .125f, 1.15f - level.random.nextFloat() * .25f);
		return true;
	}

	protected void playSound() {
		level.playSound(null, worldPosition, SoundEvents.BLAZE_SHOOT, SoundSource.BLOCKS,
				.125f + level.random.nextFloat() * .125f, .75f - level.random.nextFloat() * .25f);
	}

	public HeatLevel getHeatLevelFromBlock() {
		return BlazeBurnerBlock.getHeatLevelOf(getBlockState());
	}

	/** The heat this fuel state gives. */
	public HeatLevel getHeatLevel() {
		if (isCreative) return getHeatLevelFromBlock();
		return switch (activeFuel) {
			case SPECIAL -> HeatLevel.SEETHING;
			case NORMAL -> remainingBurnTime <= INSERTION_THRESHOLD ? HeatLevel.FADING : HeatLevel.KINDLED;
			case NONE -> HeatLevel.SMOULDERING;
		};
	}

	public void updateBlockState() {
		setBlockHeat(getHeatLevel());
	}

	protected void setBlockHeat(HeatLevel heat) {
		if (getHeatLevelFromBlock() == heat || !getBlockState().hasProperty(BlazeBurnerBlock.HEAT_LEVEL)) return;
		level.setBlockAndUpdate(worldPosition, getBlockState().setValue(BlazeBurnerBlock.HEAT_LEVEL, heat));
		notifyUpdate();
	}

	/** Something that uses the heat (a basin, tank or other block entity) sits above. */
	public boolean isValidBlockAbove() {
		return level != null && level.getBlockEntity(worldPosition.above()) != null;
	}

	public void spawnParticleBurst(boolean soulFlame) {
		RandomSource r = level.random;
		for (int i = 0; i < 20; i++) {
			double x = worldPosition.getX() + .5 + (r.nextDouble() - .5) * .8, y = worldPosition.getY() + .5 + r.nextDouble() * .4;
			double z = worldPosition.getZ() + .5 + (r.nextDouble() - .5) * .8;
			level.addParticle(soulFlame ? ParticleTypes.SOUL_FIRE_FLAME : ParticleTypes.FLAME, x, y, z, 0, r.nextDouble() * .05, 0);
		}
	}

	@Override
	protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		if (!isCreative) {
			tag.putInt("fuelLevel", activeFuel.ordinal());
			tag.putInt("burnTimeRemaining", remainingBurnTime);
		} else tag.putBoolean("isCreative", true);
		if (goggles) tag.putBoolean("Goggles", true);
		if (hat) tag.putBoolean("TrainHat", true);
		if (stockKeeper) tag.putBoolean("StockKeeper", true);
		super.write(tag, registries, clientPacket);
	}

	@Override
	protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		activeFuel = FuelType.values()[tag.getInt("fuelLevel")];
		remainingBurnTime = tag.getInt("burnTimeRemaining");
		isCreative = tag.getBoolean("isCreative");
		goggles = tag.getBoolean("Goggles");
		hat = tag.getBoolean("TrainHat");
		stockKeeper = tag.getBoolean("StockKeeper");
		super.read(tag, registries, clientPacket);
	}
}
