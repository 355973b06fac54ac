// Stand-in for Minecraft's RenderType: named layers (format, mode, texture); draw() records the mesh in RenderSystem.DRAWS.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final Map<String, RenderType> CACHE = new ConcurrentHashMap<>();
    private static final ResourceLocation BLOCKS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    private static final RenderType SOLID = new RenderType("solid", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS, 4194304, BLOCKS, false);
    private static final RenderType CUTOUT_MIPPED = new RenderType("cutout_mipped", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS, 4194304, BLOCKS, false);
    private static final RenderType CUTOUT = new RenderType("cutout", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS, 786432, BLOCKS, false);
    private static final RenderType TRANSLUCENT = new RenderType("translucent", DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS, 786432, BLOCKS, false);
    private static final RenderType LINES = new RenderType("lines", DefaultVertexFormat.POSITION_COLOR_NORMAL, VertexFormat.Mode.LINES, 1536, null, false);

    private final String name;
    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final int bufferSize;
    @Nullable
    private final ResourceLocation texture;
    private final boolean outlineType;

    protected RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, @Nullable ResourceLocation texture, boolean outlineType) {
        this.name = name;
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
        this.texture = texture;
        this.outlineType = outlineType;
    }

    private static RenderType textured(String name, VertexFormat format, ResourceLocation texture, boolean outline) {
        return CACHE.computeIfAbsent(name + "[" + texture + "]", k -> new RenderType(name, format, VertexFormat.Mode.QUADS, 1536, texture, outline));
    }

    public static RenderType solid() { return SOLID; }
    public static RenderType cutoutMipped() { return CUTOUT_MIPPED; }
    public static RenderType cutout() { return CUTOUT; }
    public static RenderType translucent() { return TRANSLUCENT; }
    public static RenderType lines() { return LINES; }
    public static RenderType entitySolid(ResourceLocation t) { return textured("entity_solid", DefaultVertexFormat.NEW_ENTITY, t, false); }
    public static RenderType entityCutout(ResourceLocation t) { return textured("entity_cutout", DefaultVertexFormat.NEW_ENTITY, t, false); }
    public static RenderType entityCutoutNoCull(ResourceLocation t) { return textured("entity_cutout_no_cull", DefaultVertexFormat.NEW_ENTITY, t, false); }
    public static RenderType itemEntityTranslucentCull(ResourceLocation t) { return textured("item_entity_translucent_cull", DefaultVertexFormat.NEW_ENTITY, t, false); }
    public static RenderType outline(ResourceLocation t) { return textured("outline", DefaultVertexFormat.POSITION_TEX_COLOR, t, true); }

    public static List<RenderType> chunkBufferLayers() {
        // This list has four layers, but the real list also holds the tripwire layer, so
        // RenderBuffers gives it no fixed buffer here.
        return List.of(SOLID, CUTOUT_MIPPED, CUTOUT, TRANSLUCENT);
    }

    public String getName() { return name; }
    public VertexFormat format() { return format; }
    public VertexFormat.Mode mode() { return mode; }
    public int bufferSize() { return bufferSize; }
    @Nullable
    public ResourceLocation texture() { return texture; }
    public boolean isOutline() { return outlineType; }
    /** See-through layers (the translucent ones) are sorted when their batch is drawn. */
    public boolean sortOnUpload() { return name.contains("translucent"); }

    /** Entity layers carry an outline layer over the same texture; block layers have none. */
    public Optional<RenderType> outline() {
        return !outlineType && texture != null && format == DefaultVertexFormat.NEW_ENTITY ? Optional.of(outline(texture)) : Optional.empty();
    }

    public void draw(MeshData mesh) {
        RenderSystem.draw(toString(), mesh);
        mesh.close();
    }

    @Override
    public String toString() {
        // This gives the layer name, with the texture in brackets unless it is the blocks atlas;
        // the real toString also lists the render state.
        return texture == null || texture.equals(BLOCKS) ? name : name + "[" + texture + "]";
    }
}
