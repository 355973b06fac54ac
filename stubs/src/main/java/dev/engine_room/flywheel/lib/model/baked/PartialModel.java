// Stand-in for Flywheel's PartialModel: a named extra model; its baked form is filled in by the host when models load.
package dev.engine_room.flywheel.lib.model.baked;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;

public final class PartialModel {
	public static final Map<ResourceLocation, PartialModel> ALL = new ConcurrentHashMap<>();
	private final ResourceLocation modelLocation;
	@Nullable
	private BakedModel bakedModel;

	private PartialModel(ResourceLocation modelLocation) { this.modelLocation = modelLocation; }

	public static PartialModel of(ResourceLocation modelLocation) { return ALL.computeIfAbsent(modelLocation, PartialModel::new); }


	@Nullable
	public BakedModel get() { return bakedModel; }

	public void set(@Nullable BakedModel model) { bakedModel = model; }

	@Override
	public String toString() { return "PartialModel[" + modelLocation + "]"; }
}
