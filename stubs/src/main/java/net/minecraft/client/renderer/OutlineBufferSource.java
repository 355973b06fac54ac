// Stand-in for Minecraft's OutlineBufferSource: entity layers also write, in the team colour, into an outline batch.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.Optional;

public class OutlineBufferSource implements MultiBufferSource {
    private final MultiBufferSource.BufferSource bufferSource;
    private final MultiBufferSource.BufferSource outlineBufferSource = MultiBufferSource.immediate(new ByteBufferBuilder(1536));
    private int teamR = 255, teamG = 255, teamB = 255, teamA = 255;

    public OutlineBufferSource(MultiBufferSource.BufferSource bufferSource) {
        this.bufferSource = bufferSource;
    }

    public void setColor(int r, int g, int b, int a) {
        teamR = r;
        teamG = g;
        teamB = b;
        teamA = a;
    }

    @Override
    public VertexConsumer getBuffer(RenderType type) {
        if (type.isOutline()) return new Tee(outlineBufferSource.getBuffer(type), null, teamR, teamG, teamB, teamA);
        VertexConsumer main = bufferSource.getBuffer(type);
        Optional<RenderType> outline = type.outline();
        return outline.isPresent() ? new Tee(outlineBufferSource.getBuffer(outline.get()), main, teamR, teamG, teamB, teamA) : main;
    }

    public void endOutlineBatch() {
        outlineBufferSource.endBatch();
    }

    /** Writes positions and uvs to the outline consumer in a fixed colour, and everything to the main one if any. */
    private record Tee(VertexConsumer outline, VertexConsumer main, int r, int g, int b, int a) implements VertexConsumer {
        public VertexConsumer addVertex(float x, float y, float z) {
            outline.addVertex(x, y, z).setColor(r, g, b, a);
            if (main != null) main.addVertex(x, y, z);
            return this;
        }

        public VertexConsumer setColor(int r, int g, int b, int a) {
            if (main != null) main.setColor(r, g, b, a);
            return this;
        }

        public VertexConsumer setUv(float u, float v) {
            outline.setUv(u, v);
            if (main != null) main.setUv(u, v);
            return this;
        }

        public VertexConsumer setUv1(int u, int v) {
            if (main != null) main.setUv1(u, v);
            return this;
        }

        public VertexConsumer setUv2(int u, int v) {
            if (main != null) main.setUv2(u, v);
            return this;
        }

        public VertexConsumer setNormal(float x, float y, float z) {
            if (main != null) main.setNormal(x, y, z);
            return this;
        }
    }
}
