// Stand-in for NeoForge's FluidType: the shared properties of a fluid (name, light, density, viscosity...) and its client extension.
package net.neoforged.neoforge.fluids;

import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class FluidType {
    public static final int BUCKET_VOLUME = 1000;

    private final String descriptionId;
    /**
     * This stub keeps density and viscosity without getters, unlike NeoForge's getDensity and
     * getViscosity.
     */
    private final int lightLevel, density, viscosity;
    private final boolean canConvertToSource;
    private Object renderProperties;

    public FluidType(Properties p) {
        this.descriptionId = p.descriptionId;
        this.lightLevel = p.lightLevel;
        this.density = p.density;
        this.viscosity = p.viscosity;
        this.canConvertToSource = p.canConvertToSource;
    }

    public String getDescriptionId() {
        if (descriptionId != null) return descriptionId;
        ResourceLocation id = NeoForgeRegistries.FLUID_TYPES.getKey(this);
        return id == null ? "fluid_type.unregistered" : "fluid_type." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public String getDescriptionId(FluidStack stack) { return getDescriptionId(); }
    public Component getDescription() { return Component.translatable(getDescriptionId()); }
    public Component getDescription(FluidStack stack) { return Component.translatable(getDescriptionId(stack)); }

    public int getLightLevel() { return lightLevel; }
    public int getLightLevel(FluidStack stack) { return lightLevel; }
    public boolean canConvertToSource(FluidStack stack) { return canConvertToSource; }

    /** Client-side properties; the real game calls this once on the client. */
    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {}

    /**
     * This stub runs initializeClient lazily on the first call, on any side, and falls back to
     * DEFAULT; NeoForge runs it from the constructor, on the client only.
     */
    public Object getRenderPropertiesInternal() {
        if (renderProperties == null) {
            initializeClient(ext -> renderProperties = ext);
            if (renderProperties == null) renderProperties = IClientFluidTypeExtensions.DEFAULT;
        }
        return renderProperties;
    }

    @Override
    public String toString() {
        ResourceLocation id = NeoForgeRegistries.FLUID_TYPES.getKey(this);
        return id == null ? "Unregistered FluidType" : id.toString();
    }

    public static final class Properties {
        private String descriptionId;
        private int lightLevel = 0, density = 1000, viscosity = 1000;
        private boolean canConvertToSource;

        private Properties() {}

        public static Properties create() { return new Properties(); }

        public Properties descriptionId(String id) { descriptionId = id; return this; }
        public Properties lightLevel(int v) { lightLevel = v; return this; }
        public Properties density(int v) { density = v; return this; }
        public Properties viscosity(int v) { viscosity = v; return this; }
        public Properties canConvertToSource(boolean v) { canConvertToSource = v; return this; }
    }
}
