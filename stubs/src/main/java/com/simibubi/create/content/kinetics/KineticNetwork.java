// Stand-in for Create's KineticNetwork: the kinetic block entities driven by one source, with their summed stress and capacity.
package com.simibubi.create.content.kinetics;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.world.level.LevelAccessor;

public class KineticNetwork {
	private static final Map<LevelAccessor, Map<Long, KineticNetwork>> NETWORKS = new WeakHashMap<>();

	public final Long id;
	public final Map<KineticBlockEntity, Float> sources = new LinkedHashMap<>();
	public final Map<KineticBlockEntity, Float> members = new LinkedHashMap<>();

	public KineticNetwork(Long id) {
		this.id = id;
	}

	/** The network with this id in the level, made on first use (Create keeps these in its TorquePropagator). */
	public static KineticNetwork of(LevelAccessor level, Long id) {
		synchronized (NETWORKS) {
			return NETWORKS.computeIfAbsent(level, l -> new HashMap<>()).computeIfAbsent(id, KineticNetwork::new);
		}
	}

	public void add(KineticBlockEntity be) {
		if (members.containsKey(be))
			return;
		if (be.isSource())
			sources.put(be, be.calculateAddedStressCapacity());
		members.put(be, be.calculateStressApplied());
		updateStress();
	}

	public void remove(KineticBlockEntity be) {
		if (members.remove(be) == null)
			return;
		sources.remove(be);
		if (members.isEmpty()) {
			synchronized (NETWORKS) {
				Map<Long, KineticNetwork> map = NETWORKS.get(be.getLevel());
				if (map != null)
					map.remove(id);
			}
			return;
		}
		updateStress();
	}


	public void updateStressFor(KineticBlockEntity be, float stress) {
		members.put(be, stress);
	}

	/** Recomputes the totals from every member's impact times its speed and tells every member. */
	public void updateStress() {
		float capacity = 0;
		for (Map.Entry<KineticBlockEntity, Float> e : sources.entrySet())
			capacity += e.getValue() * Math.abs(e.getKey().getGeneratedSpeed());
		float stress = 0;
		for (Map.Entry<KineticBlockEntity, Float> e : members.entrySet())
			stress += e.getValue() * Math.abs(e.getKey().getTheoreticalSpeed());
		for (KineticBlockEntity be : members.keySet().toArray(KineticBlockEntity[]::new))
			be.updateFromNetwork(capacity, stress, members.size());
	}
}
