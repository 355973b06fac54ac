// Stand-in for Minecraft's RenderBuffers: the main, crumbling and outline buffer sources of a frame.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import java.util.LinkedHashMap;
import java.util.SequencedMap;

public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource;
    private final MultiBufferSource.BufferSource crumblingBufferSource = MultiBufferSource.immediate(new ByteBufferBuilder(1536));
    private final OutlineBufferSource outlineBufferSource;

    public RenderBuffers() {
        SequencedMap<RenderType, ByteBufferBuilder> fixed = new LinkedHashMap<>();
        // Only the chunk layers and three block sheets get fixed buffers here, whereas the real
        // class also gives them to other sheets and glint layers.
        for (RenderType type : RenderType.chunkBufferLayers()) fixed.put(type, new ByteBufferBuilder(type.bufferSize()));
        fixed.put(Sheets.solidBlockSheet(), new ByteBufferBuilder(786432));
        fixed.put(Sheets.cutoutBlockSheet(), new ByteBufferBuilder(786432));
        fixed.put(Sheets.translucentCullBlockSheet(), new ByteBufferBuilder(786432));
        bufferSource = MultiBufferSource.immediateWithBuffers(fixed, new ByteBufferBuilder(786432));
        outlineBufferSource = new OutlineBufferSource(bufferSource);
    }

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }


    public OutlineBufferSource outlineBufferSource() {
        return outlineBufferSource;
    }
}
