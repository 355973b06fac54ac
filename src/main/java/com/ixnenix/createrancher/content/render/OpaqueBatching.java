package com.ixnenix.createrancher.content.render;

import com.ixnenix.createrancher.CreateRancher;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderFrameEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

// Collects the held opaque layers of block entities into own buffers between
// the entity and block-entity stages and draws each layer in one go.
@EventBusSubscriber(modid = "createrancher", value = Dist.CLIENT)
public final class OpaqueBatching {
    /**
     * Initial capacity of each layer's byte buffer: 64 KiB, or 65536 bytes.
     */
    private static final int START_SIZE = 1024 * 64;

    /**
     * One byte buffer per held layer. Buffers are kept and reused across frames and are never
     * removed. Insertion order is the order layers were first started.
     */
    private static final Map<RenderType, ByteBufferBuilder> MEMORY = new LinkedHashMap<>();
    /**
     * Builders started since the last draw. If any are left here when the next frame starts, the
     * held layers were never drawn.
     */
    private static final Map<RenderType, BufferBuilder> STARTED = new LinkedHashMap<>();

    private static Set<RenderType> layers;
    // True while block entities are being rendered.
    private static boolean open;
    // Set once held layers were left undrawn; batching stays off from then on.
    private static boolean broken;

    private OpaqueBatching() {
    }

    // Wraps the main buffer source so held layers go to the batch buffers.
    public static MultiBufferSource of(MultiBufferSource buffer) {
        // Only the main buffer source is wrapped, and only inside the block-entity window. Every
        // other source passes through unchanged.
        if (!open || broken || buffer != Minecraft.getInstance().renderBuffers().bufferSource())
            return buffer;
        return type -> held(type) ? start(type) : buffer.getBuffer(type);
    }

    /**
     * Adds a layer to the held set and returns it, so a call can wrap a render type in place.
     */
    public static RenderType hold(RenderType type) {
        layers();
        layers.add(type);
        return type;
    }

    private static boolean held(RenderType type) {
        return layers().contains(type);
    }

    private static Set<RenderType> layers() {
        // Set.of is immutable, so it is copied into a HashSet so that hold can add layers to it.
        if (layers == null)
            layers = new HashSet<>(Set.of(
                    RenderType.solid(),
                    RenderType.cutout(),
                    RenderType.cutoutMipped(),
                    RenderType.lines()
            ));
        return layers;
    }

    private static VertexConsumer start(RenderType type) {
        BufferBuilder builder = STARTED.get(type);
        if (builder == null) {
            // The byte buffer for a layer is reused, but a new builder is made after each draw.
            builder = new BufferBuilder(MEMORY.computeIfAbsent(type, t -> new ByteBufferBuilder(START_SIZE)), type.mode(), type.format());
            STARTED.put(type, builder);
        }
        return builder;
    }

    // Draws what was held so far before see-through geometry is rendered.
    public static void beforeSeeThrough(MultiBufferSource buffer) {
        // Draws only while the window is open and only for the main buffer source. Calls with
        // other sources change nothing.
        if (!open || buffer != Minecraft.getInstance().renderBuffers().bufferSource())
            return;
        draw();
    }

    public static void endOfBlockEntities() {
        if (!open)
            return;
        // Closed before drawing, so nothing started after this point is wrapped again.
        open = false;
        draw();
    }

    private static void draw() {
        for (Map.Entry<RenderType, BufferBuilder> entry : STARTED.entrySet()) {
            // build returns null when the layer received no vertices, so there is nothing to draw.
            MeshData mesh = entry.getValue().build();
            if (mesh != null)
                entry.getKey().draw(mesh);
        }
        STARTED.clear();
    }

    @SubscribeEvent
    public static void onStage(RenderLevelStageEvent event) {
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_ENTITIES) {
            open = true;
        } else if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES) {
            endOfBlockEntities();
        }
    }

    @SubscribeEvent
    public static void onFrame(RenderFrameEvent.Pre event) {
        // Closes the window at every frame start, in case the after-block-entities stage never
        // came.
        open = false;
        if (STARTED.isEmpty())
            return;
        // Held layers weren't drawn last frame: discard their meshes and stop
        // batching for good.
        broken = true;
        for (BufferBuilder builder : STARTED.values()) {
            // Meshes are built only so they can be closed, which frees them without drawing.
            MeshData mesh = builder.build();
            if (mesh != null)
                mesh.close();
        }
        STARTED.clear();
        CreateRancher.LOGGER.warn("Block entity layers weren't drawn, so batching is off");
    }
}
