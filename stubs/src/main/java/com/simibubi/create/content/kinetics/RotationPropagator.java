// Stand-in for Create's RotationPropagator: spreads speed from a source through shafts and cogs, and takes it back on removal.
package com.simibubi.create.content.kinetics;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.annotation.Nullable;

import com.simibubi.create.content.kinetics.base.IRotate;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.simpleRelays.ICogWheel;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class RotationPropagator {

	/** Speed ratio from one kinetic block entity to a neighbour, 0 when they are not connected. */
	public static float getRotationSpeedModifier(KineticBlockEntity from, KineticBlockEntity to) {
		BlockState stateFrom = from.getBlockState(), stateTo = to.getBlockState();
		if (!(stateFrom.getBlock() instanceof IRotate defFrom) || !(stateTo.getBlock() instanceof IRotate defTo))
			return 0;
		BlockPos diff = to.getBlockPos().subtract(from.getBlockPos());
		Direction direction = Direction.getNearest(diff.getX(), diff.getY(), diff.getZ());
		boolean unit = Math.abs(diff.getX()) + Math.abs(diff.getY()) + Math.abs(diff.getZ()) == 1;
		Level level = from.getLevel();
		boolean viaAxes = unit && defFrom.hasShaftTowards(level, from.getBlockPos(), stateFrom, direction)
			&& defTo.hasShaftTowards(level, to.getBlockPos(), stateTo, direction.getOpposite());
		boolean viaCogs = ICogWheel.isSmallCog(stateFrom) && ICogWheel.isSmallCog(stateTo);
		float custom = from.propagateRotationTo(to, stateFrom, stateTo, diff, viaAxes, viaCogs);
		if (custom != 0)
			return custom;
		if (viaAxes)
			return 1;
		Direction.Axis axisFrom = defFrom.getRotationAxis(stateFrom), axisTo = defTo.getRotationAxis(stateTo);
		if (ICogWheel.isLargeCog(stateFrom) && ICogWheel.isSmallCog(stateTo) && axisFrom == axisTo && meshDiagonally(diff, axisFrom))
			return -2f;
		if (ICogWheel.isSmallCog(stateFrom) && ICogWheel.isLargeCog(stateTo) && axisFrom == axisTo && meshDiagonally(diff, axisFrom))
			return -.5f;
		if (ICogWheel.isLargeCog(stateFrom) && ICogWheel.isLargeCog(stateTo) && unit && axisFrom != axisTo
			&& direction.getAxis() != axisFrom && direction.getAxis() != axisTo)
			return -1;
		if (viaCogs && unit && axisFrom == axisTo && direction.getAxis() != axisFrom)
			return -1;
		return 0;
	}

	private static boolean meshDiagonally(BlockPos diff, Direction.Axis axis) {
		return axis.choose(diff.getX(), diff.getY(), diff.getZ()) == 0
			&& Math.abs(diff.getX()) + Math.abs(diff.getY()) + Math.abs(diff.getZ()) == 2
			&& Math.max(Math.abs(diff.getX()), Math.max(Math.abs(diff.getY()), Math.abs(diff.getZ()))) == 1;
	}

	private static List<KineticBlockEntity> connected(KineticBlockEntity be) {
		List<KineticBlockEntity> out = new ArrayList<>();
		BlockState state = be.getBlockState();
		if (!(state.getBlock() instanceof IRotate block))
			return out;
		List<BlockPos> positions = new ArrayList<>();
		for (Direction d : Direction.values())
			positions.add(be.getBlockPos().relative(d));
		for (BlockPos pos : be.addPropagationLocations(block, state, positions))
			if (!pos.equals(be.getBlockPos()) && be.getLevel().isLoaded(pos)
				&& be.getLevel().getBlockEntity(pos) instanceof KineticBlockEntity n && !out.contains(n)
				&& getRotationSpeedModifier(be, n) != 0)
				out.add(n);
		return out;
	}

	/** A kinetic block entity joined the level: it becomes a root, or takes speed from a turning neighbour. */
	public static void handleAdded(Level level, BlockPos pos, KineticBlockEntity be) {
		if (level.isClientSide || !level.isLoaded(pos))
			return;
		if (be.isSource()) {
			apply(be, be.getGeneratedSpeed(), null, pos.asLong());
			propagate(be);
			return;
		}
		if (be.getTheoreticalSpeed() != 0 && !be.hasSource()) {
			propagate(be);
			return;
		}
		for (KineticBlockEntity n : connected(be)) {
			if (n.getTheoreticalSpeed() == 0 || pos.equals(n.source))
				continue;
			apply(be, n.getTheoreticalSpeed() * getRotationSpeedModifier(n, be), n.getBlockPos(), n.network);
			propagate(be);
			return;
		}
	}

	private static void propagate(KineticBlockEntity root) {
		Deque<KineticBlockEntity> queue = new ArrayDeque<>();
		queue.add(root);
		int limit = 4096;
		while (!queue.isEmpty() && limit-- > 0) {
			KineticBlockEntity cur = queue.poll();
			for (KineticBlockEntity n : connected(cur)) {
				if (n.isSource())
					continue;
				float speed = cur.getTheoreticalSpeed() * getRotationSpeedModifier(cur, n);
				// A neighbour already turned by another source is left as it is, unlike Create,
				// which compares the two speeds, lets the faster tree overpower the slower one and
				// breaks the block when the speeds conflict.
				boolean fromHere = cur.getBlockPos().equals(n.source);
				// Turning from elsewhere, or already up to date from here: leave it.
				if (!fromHere && (n.getTheoreticalSpeed() != 0 || speed == 0))
					continue;
				if (fromHere && n.getTheoreticalSpeed() == speed && java.util.Objects.equals(n.network, cur.network))
					continue;
				apply(n, speed, cur.getBlockPos(), cur.network);
				queue.add(n);
			}
		}
	}

	private static void apply(KineticBlockEntity be, float speed, @Nullable BlockPos source, @Nullable Long network) {
		float prev = be.getSpeed();
		be.setSource(source);
		be.setNetwork(speed == 0 ? null : network);
		be.setSpeed(speed);
		if (be.hasNetwork())
			be.getOrCreateNetwork().updateStressFor(be, be.calculateStressApplied());
		if (prev != be.getSpeed())
			be.onSpeedChanged(prev);
		if (be.hasNetwork())
			be.getOrCreateNetwork().updateStress();
		be.sendData();
		be.setChanged();
	}

	/** A kinetic block entity left: everything that took speed through it stops, then looks for another source. */
	public static void handleRemoved(Level level, BlockPos pos, KineticBlockEntity removed) {
		if (level.isClientSide)
			return;
		List<KineticBlockEntity> stopped = new ArrayList<>();
		Deque<KineticBlockEntity> queue = new ArrayDeque<>();
		if (removed.getTheoreticalSpeed() != 0 || removed.hasNetwork()) {
			apply(removed, 0, null, null);
		}
		queue.add(removed);
		while (!queue.isEmpty()) {
			KineticBlockEntity cur = queue.poll();
			for (Direction d : Direction.values())
				collectDownstream(level, cur, cur.getBlockPos().relative(d), stopped, queue);
			List<BlockPos> extra = new ArrayList<>();
			if (cur.getBlockState().getBlock() instanceof IRotate block)
				cur.addPropagationLocations(block, cur.getBlockState(), extra);
			for (BlockPos p : extra)
				collectDownstream(level, cur, p, stopped, queue);
		}
		for (KineticBlockEntity be : stopped)
			if (!be.isRemoved() && be.getTheoreticalSpeed() == 0)
				handleAdded(level, be.getBlockPos(), be);
	}

	private static void collectDownstream(Level level, KineticBlockEntity cur, BlockPos pos, List<KineticBlockEntity> stopped,
		Deque<KineticBlockEntity> queue) {
		if (level.isLoaded(pos) && level.getBlockEntity(pos) instanceof KineticBlockEntity n && n != cur
			&& cur.getBlockPos().equals(n.source) && !n.isSource()) {
			apply(n, 0, null, null);
			stopped.add(n);
			queue.add(n);
		}
	}
}
