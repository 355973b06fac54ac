// Stand-in for Minecraft's ParticleEngine: providers per particle type, particles added, ticked, removed and drawn per sheet.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.Tesselator;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import javax.annotation.Nullable;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    private static final int MAX_PER_SHEET = 16384;
    private static final List<ParticleRenderType> RENDER_ORDER = List.of(ParticleRenderType.TERRAIN_SHEET, ParticleRenderType.PARTICLE_SHEET_OPAQUE,
        ParticleRenderType.PARTICLE_SHEET_LIT, ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT, ParticleRenderType.CUSTOM);
    @Nullable
    protected ClientLevel level;
    /** Live particles per sheet. */
    public final Map<ParticleRenderType, Queue<Particle>> particles = new LinkedHashMap<>();
    private final Queue<Particle> particlesToAdd = new ArrayDeque<>();
    private final TextureManager textureManager;
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final Map<ResourceLocation, MutableSpriteSet> spriteSets = new HashMap<>();

    public ParticleEngine(@Nullable ClientLevel level, TextureManager textureManager) {
        this.level = level;
        this.textureManager = textureManager;
    }

    public void setLevel(@Nullable ClientLevel level) {
        this.level = level;
        particles.clear();
        particlesToAdd.clear();
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
        providers.put(type, provider);
    }

    /** Binds the type's sprites from its particle description (assets/ns/particles/id.json), or a sprite named after the type. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        MutableSpriteSet sprites = new MutableSpriteSet();
        TextureAtlas atlas = (TextureAtlas) textureManager.getTexture(TextureAtlas.LOCATION_PARTICLES);
        List<TextureAtlasSprite> list = new ArrayList<>();
        for (ResourceLocation texture : describedTextures(id)) list.add(atlas.getSprite(texture));
        if (list.isEmpty()) list.add(atlas.getSprite(id));
        sprites.rebind(list);
        spriteSets.put(id, sprites);
        providers.put(type, registration.create(sprites));
    }

    private static List<ResourceLocation> describedTextures(ResourceLocation id) {
        List<ResourceLocation> textures = new ArrayList<>();
        // The description is read from the classpath as soon as the type is registered, whereas
        // the real engine loads particle descriptions during resource reload.
        try (InputStream in = ParticleEngine.class.getResourceAsStream("/assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json")) {
            if (in == null) return textures;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (json.has("textures")) for (JsonElement e : json.getAsJsonArray("textures")) textures.add(ResourceLocation.parse(e.getAsString()));
        } catch (Exception e) {
            throw new IllegalStateException("Bad particle description for " + id, e);
        }
        return textures;
    }

    @Nullable
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        Particle particle = makeParticle(options, x, y, z, xd, yd, zd);
        if (particle != null) add(particle);
        return particle;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    private <T extends ParticleOptions> Particle makeParticle(T options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.getType());
        return provider == null || level == null ? null : provider.createParticle(options, level, x, y, z, xd, yd, zd);
    }

    public void add(Particle particle) {
        particlesToAdd.add(particle);
    }

    /** Ticks every live particle, drops the dead, then takes in the newly added ones (the oldest go past the cap). */
    public void tick() {
        for (Queue<Particle> queue : particles.values()) {
            queue.removeIf(p -> {
                p.tick();
                return !p.isAlive();
            });
        }
        Particle particle;
        while ((particle = particlesToAdd.poll()) != null) {
            Queue<Particle> queue = particles.computeIfAbsent(particle.getRenderType(), t -> new ArrayDeque<>());
            if (queue.size() >= MAX_PER_SHEET) queue.poll();
            queue.add(particle);
        }
    }

    /** Draws each sheet's particles into one mesh, recorded in RenderSystem.DRAWS under the sheet's name. */
    public void render(LightTexture lightTexture, Camera camera, float partialTick) {
        // The lightTexture argument is ignored here; the real render turns the light layer on
        // before drawing and off afterwards.
        for (ParticleRenderType type : RENDER_ORDER) {
            Queue<Particle> queue = particles.get(type);
            if (queue == null || queue.isEmpty()) continue;
            BufferBuilder builder = type.begin(Tesselator.getInstance(), textureManager);
            if (builder == null) continue;
            for (Particle particle : queue) particle.render(builder, camera, partialTick);
            MeshData mesh = builder.build();
            if (mesh != null) RenderSystem.draw(type.toString(), mesh);
        }
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    static class MutableSpriteSet implements SpriteSet {
        private List<TextureAtlasSprite> sprites = List.of();

        @Override
        public TextureAtlasSprite get(int age, int lifetime) {
            // Clamped here: with 4 sprites, age 30 and lifetime 20 gives 30*3/20 = 4, which is
            // clipped to index 3, and a lifetime of 0 counts as 1. The real set indexes
            // age*(size-1)/lifetime without clamping, so those cases throw there.
            return sprites.get(Math.min(sprites.size() - 1, age * (sprites.size() - 1) / Math.max(1, lifetime)));
        }

        @Override
        public TextureAtlasSprite get(RandomSource random) {
            return sprites.get(random.nextInt(sprites.size()));
        }

        public void rebind(List<TextureAtlasSprite> sprites) {
            this.sprites = List.copyOf(sprites);
        }
    }
}
