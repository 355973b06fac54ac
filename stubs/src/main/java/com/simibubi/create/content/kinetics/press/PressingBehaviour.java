// Stand-in for Create's PressingBehaviour: the press head's cycle, pressing items held on the belt or depot below.
package com.simibubi.create.content.kinetics.press;

import java.util.ArrayList;
import java.util.List;

import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PressingBehaviour extends BeltProcessingBehaviour {
	public static final int CYCLE = 240;

	public enum Mode {
		WORLD(1), BELT(19f / 16f), BASIN(22f / 16f);

		public final float headOffset;

		Mode(float headOffset) {
			this.headOffset = headOffset;
		}
	}

	public interface PressingBehaviourSpecifics {
		boolean tryProcessInBasin(boolean simulate);

		boolean tryProcessOnBelt(TransportedItemStack input, List<ItemStack> outputList, boolean simulate);

		boolean tryProcessInWorld(ItemEntity itemEntity, boolean simulate);

		boolean canProcessInBulk();

		void onPressingCompleted();

		int getParticleAmount();

		float getKineticSpeed();
	}

	public PressingBehaviourSpecifics specifics;
	public int prevRunningTicks;
	public int runningTicks;
	public boolean running;
	public boolean finished;
	public Mode mode = Mode.WORLD;

	public <T extends SmartBlockEntity & PressingBehaviourSpecifics> PressingBehaviour(T be) {
		super(be);
		this.specifics = be;
		whenItemEnters(this::onItemReceived);
		whileItemHeld(this::whenItemHeld);
	}

	public void start(Mode mode) {
		this.mode = mode;
		running = true;
		finished = false;
		prevRunningTicks = runningTicks = 0;
		blockEntity.sendData();
	}

	private ProcessingResult onItemReceived(TransportedItemStack transported, TransportedItemStackHandlerBehaviour handler) {
		if (specifics.getKineticSpeed() == 0)
			return ProcessingResult.PASS;
		if (running)
			return ProcessingResult.HOLD;
		if (!specifics.tryProcessOnBelt(transported, null, true))
			return ProcessingResult.PASS;
		start(Mode.BELT);
		return ProcessingResult.HOLD;
	}

	private ProcessingResult whenItemHeld(TransportedItemStack transported, TransportedItemStackHandlerBehaviour handler) {
		if (specifics.getKineticSpeed() == 0 || !running)
			return ProcessingResult.PASS;
		if (runningTicks != CYCLE / 2)
			return ProcessingResult.HOLD;
		List<ItemStack> results = new ArrayList<>();
		if (!specifics.tryProcessOnBelt(transported, results, false))
			return ProcessingResult.PASS;
		List<TransportedItemStack> outputs = new ArrayList<>();
		for (ItemStack result : results) {
			TransportedItemStack output = transported.copy();
			output.stack = result;
			outputs.add(output);
		}
		handler.handleProcessingOnItem(transported, outputs.isEmpty() ? TransportedResult.removeItem() : TransportedResult.convertTo(outputs));
		makePressingParticleEffect(handler.getWorldPositionOf(transported), transported.stack);
		blockEntity.sendData();
		return ProcessingResult.HOLD;
	}

	public int getRunningTickSpeed() {
		float speed = specifics.getKineticSpeed();
		return speed == 0 ? 0 : (int) Mth.lerp(Mth.clamp(Math.abs(speed) / 512f, 0, 1), 1, 60);
	}

	@Override
	public void tick() {
		super.tick();
		Level level = getWorld();
		if (!running || level == null)
			return;
		if (!level.isClientSide && runningTicks > CYCLE) {
			finished = true;
			running = false;
			specifics.onPressingCompleted();
			blockEntity.sendData();
			return;
		}
		// This stub's tick only moves the head and never calls tryProcessInWorld or
		// tryProcessInBasin, so WORLD and BASIN cycles press nothing. Create's tick presses item
		// entities or the basin when the head reaches the bottom, and plays the press sound there.
		prevRunningTicks = runningTicks;
		runningTicks += getRunningTickSpeed();
		// The head always stops for one tick at the bottom of its stroke, where the pressing happens.
		if (prevRunningTicks < CYCLE / 2 && runningTicks >= CYCLE / 2)
			runningTicks = CYCLE / 2;
	}

	public void makePressingParticleEffect(Vec3 pos, ItemStack stack) {
		makePressingParticleEffect(pos, stack, specifics.getParticleAmount());
	}

	public void makePressingParticleEffect(Vec3 pos, ItemStack stack, int amount) {
		Level level = getWorld();
		if (level == null || !level.isClientSide || stack.isEmpty())
			return;
		for (int i = 0; i < amount; i++) {
			double vx = (level.random.nextFloat() - .5f) * .125f, vz = (level.random.nextFloat() - .5f) * .125f;
			level.addParticle(new ItemParticleOption(ParticleTypes.ITEM, stack), pos.x, pos.y - .25f, pos.z, vx, .125f, vz);
		}
	}

	@Override
	public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
		nbt.putBoolean("Running", running);
		nbt.putBoolean("Finished", finished);
		nbt.putInt("Mode", mode.ordinal());
		nbt.putInt("Ticks", runningTicks);
		super.write(nbt, registries, clientPacket);
	}

	@Override
	public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
		running = nbt.getBoolean("Running");
		finished = nbt.getBoolean("Finished");
		mode = Mode.values()[nbt.getInt("Mode")];
		prevRunningTicks = runningTicks = nbt.getInt("Ticks");
		super.read(nbt, registries, clientPacket);
	}
}
