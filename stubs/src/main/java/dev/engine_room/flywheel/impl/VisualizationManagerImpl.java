// Stand-in for Flywheel's visualization engine: per level it creates block entity visuals, shares instancers
// per (type, model), and updates dynamic visuals each frame when the host calls beginFrame.
package dev.engine_room.flywheel.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.jetbrains.annotations.Nullable;
import org.joml.FrustumIntersection;

import dev.engine_room.flywheel.api.instance.Instance;
import dev.engine_room.flywheel.api.instance.InstanceHandle;
import dev.engine_room.flywheel.api.instance.InstanceType;
import dev.engine_room.flywheel.api.instance.Instancer;
import dev.engine_room.flywheel.api.instance.InstancerProvider;
import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.api.visual.BlockEntityVisual;
import dev.engine_room.flywheel.api.visual.DistanceUpdateLimiter;
import dev.engine_room.flywheel.api.visual.DynamicVisual;
import dev.engine_room.flywheel.api.visual.LightUpdatedVisual;
import dev.engine_room.flywheel.api.visualization.BlockEntityVisualizer;
import dev.engine_room.flywheel.api.visualization.VisualManager;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.api.visualization.VisualizationManager;
import dev.engine_room.flywheel.api.visualization.VisualizerRegistry;
import dev.engine_room.flywheel.lib.visual.SimpleDynamicVisual;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public class VisualizationManagerImpl implements VisualizationManager, VisualizationContext, InstancerProvider {
	/** Host setting: whether instanced rendering is on (client levels only). */
	public static boolean enabled = false;
	private static final Map<LevelAccessor, VisualizationManagerImpl> MANAGERS = new WeakHashMap<>();

	public final Map<InstanceType<?>, Map<Model, InstancerImpl<?>>> instancers = new HashMap<>();
	public final Map<BlockEntity, BlockEntityVisual<?>> visuals = new LinkedHashMap<>();
	private final BlockEntities blockEntities = new BlockEntities();
	private final List<Runnable> queue = new ArrayList<>();
	private Vec3i renderOrigin = Vec3i.ZERO;

	public static boolean supports(@Nullable LevelAccessor level) { return enabled && level != null && level.isClientSide(); }

	@Nullable
	public static VisualizationManagerImpl get(@Nullable LevelAccessor level) {
		return supports(level) ? MANAGERS.computeIfAbsent(level, l -> new VisualizationManagerImpl()) : null;
	}

	@Override public Vec3i renderOrigin() { return renderOrigin; }
	public void setRenderOrigin(Vec3i origin) { renderOrigin = origin; }
	@Override public VisualManager<BlockEntity> blockEntities() { return blockEntities; }
	@Override public InstancerProvider instancerProvider() { return this; }

	@SuppressWarnings("unchecked")
	@Override
	public <I extends Instance> Instancer<I> instancer(InstanceType<I> type, Model model) {
		return (Instancer<I>) instancers.computeIfAbsent(type, t -> new HashMap<>()).computeIfAbsent(model, m -> new InstancerImpl<>(type, m));
	}

	/** One frame: runs queued adds/removes/updates, then lets each dynamic visual animate. */
	public void beginFrame(float partialTick, Vec3 camera, @Nullable FrustumIntersection frustum) {
		flush(partialTick);
		// The limiter lets every visual update at any distance, unlike Flywheel's, which skips
		// frames for far visuals.
		DynamicVisual.Context ctx = new FrameContext(camera, frustum, partialTick, d -> true);
		// Calls beginFrame directly on the calling thread when the host asks, unlike Flywheel,
		// which plans visual frames from its own render hooks and may run them in parallel.
		for (BlockEntityVisual<?> v : List.copyOf(visuals.values())) if (v instanceof SimpleDynamicVisual d) d.beginFrame(ctx);
	}

	public void flush(float partialTick) {
		List<Runnable> todo = List.copyOf(queue);
		queue.clear();
		todo.forEach(Runnable::run);
	}

	/** Light changed around the visuals: each light-updated visual relights its instances. */
	public void updateLight(float partialTick) {
		for (BlockEntityVisual<?> v : visuals.values()) if (v instanceof LightUpdatedVisual l) l.updateLight(partialTick);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void create(BlockEntity be, float pt) {
		if (visuals.containsKey(be)) return;
		BlockEntityVisualizer visualizer = VisualizerRegistry.getVisualizer(be.getType());
		if (visualizer == null) return;
		BlockEntityVisual<?> v = visualizer.createVisual(this, be, pt);
		visuals.put(be, v);
		if (v instanceof LightUpdatedVisual l) l.updateLight(pt);
	}

	public record FrameContext(Vec3 cameraPosition, FrustumIntersection frustum, float partialTick, DistanceUpdateLimiter limiter)
		implements DynamicVisual.Context {}

	private class BlockEntities implements VisualManager<BlockEntity> {
		@Override public int visualCount() { return visuals.size(); }
		@Override public void queueAdd(BlockEntity be) { queue.add(() -> create(be, 1)); }

		@Override
		public void queueRemove(BlockEntity be) {
			queue.add(() -> { BlockEntityVisual<?> v = visuals.remove(be); if (v != null) v.delete(); });
		}

		@Override
		public void queueUpdate(BlockEntity be) {
			queue.add(() -> { BlockEntityVisual<?> v = visuals.get(be); if (v != null) v.update(1); });
		}
	}

	/** Holds the live instances of one type and model; each records its own data (pose, light, colour). */
	public static class InstancerImpl<I extends Instance> implements Instancer<I> {
		public final InstanceType<I> type;
		public final Model model;
		public final List<I> instances = new ArrayList<>();

		InstancerImpl(InstanceType<I> type, Model model) { this.type = type; this.model = model; }

		@Override
		public I createInstance() {
			Handle h = new Handle(this);
			I i = type.create(h);
			h.instance = i;
			instances.add(i);
			return i;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void stealInstance(I other) {
			if (other == null || !(other.handle() instanceof Handle h) || h.owner == this) return;
			h.owner.instances.remove(other);
			h.owner = (InstancerImpl<Instance>) (InstancerImpl<?>) this;
			if (!h.deleted) instances.add(other);
			h.setChanged();
		}
	}

	public static class Handle implements InstanceHandle {
		@SuppressWarnings("rawtypes")
		public InstancerImpl owner;
		Instance instance;
		public int changes;
		public boolean deleted, visible = true;

		Handle(InstancerImpl<?> owner) { this.owner = owner; }

		/**
		 * Counts changes instead of marking the instance for upload as Flywheel's handles do.
		 */
		@Override public void setChanged() { changes++; }
		@Override public void setDeleted() { if (!deleted) { deleted = true; owner.instances.remove(instance); } }
		@Override public void setVisible(boolean v) { visible = v; }
		@Override public boolean isVisible() { return visible; }
	}
}
