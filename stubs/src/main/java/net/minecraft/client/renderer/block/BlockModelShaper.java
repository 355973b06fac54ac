// Stand-in for Minecraft's BlockModelShaper: a block state's model location ("id#prop=value,...") and its model.
package net.minecraft.client.renderer.block;

import java.util.Comparator;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockModelShaper {
    private final ModelManager modelManager;

    public BlockModelShaper(ModelManager modelManager) {
        this.modelManager = modelManager;
    }

    public BakedModel getBlockModel(BlockState state) {
        // The location is rebuilt and looked up on every call, unlike Minecraft, which reads a
        // per-state cache rebuilt on reload and gives the missing model for an unknown state.
        return modelManager.getModel(stateToModelLocation(state));
    }

    public static ModelResourceLocation stateToModelLocation(BlockState state) {
        return stateToModelLocation(BuiltInRegistries.BLOCK.getKey(state.getBlock()), state);
    }

    public static ModelResourceLocation stateToModelLocation(ResourceLocation id, BlockState state) {
        return new ModelResourceLocation(id, statePropertiesToString(state.getValues()));
    }

    public static String statePropertiesToString(Map<Property<?>, Comparable<?>> values) {
        return values.entrySet().stream()
            .sorted(Comparator.comparing(e -> e.getKey().getName()))
            .map(e -> e.getKey().getName() + "=" + valueName(e.getKey(), e.getValue()))
            .collect(Collectors.joining(","));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }
}
