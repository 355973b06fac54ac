// Stand-in for NeoForge's ModelEvent: mod bus events for loading extra models and changing baked ones.
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ModelEvent extends Event implements IModBusEvent {
    public static class RegisterAdditional extends ModelEvent {
        private final Set<ModelResourceLocation> models;

        public RegisterAdditional() { this(new LinkedHashSet<>()); }
        public RegisterAdditional(Set<ModelResourceLocation> models) { this.models = models; }

        public void register(ModelResourceLocation model) { models.add(model); }
        public Set<ModelResourceLocation> getModels() { return models; }
    }

    public static class ModifyBakingResult extends ModelEvent {
        private final Map<ModelResourceLocation, BakedModel> models;

        public ModifyBakingResult(Map<ModelResourceLocation, BakedModel> models) { this.models = models; }

        public Map<ModelResourceLocation, BakedModel> getModels() { return models; }
    }
}
