// Stand-in for Minecraft's MultiBufferSource: hands out a recording VertexConsumer per RenderType.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.SequencedMap;
import javax.annotation.Nullable;

public interface MultiBufferSource {
    static BufferSource immediate(ByteBufferBuilder shared) {
        return new BufferSource(shared, new LinkedHashMap<>());
    }

    static BufferSource immediateWithBuffers(SequencedMap<RenderType, ByteBufferBuilder> fixed, ByteBufferBuilder shared) {
        return new BufferSource(shared, fixed);
    }

    VertexConsumer getBuffer(RenderType type);

    /** Types with a fixed buffer batch until endBatch; the rest share one buffer and end when another shared type starts. */
    class BufferSource implements MultiBufferSource {
        protected final ByteBufferBuilder sharedBuffer;
        protected final SequencedMap<RenderType, ByteBufferBuilder> fixedBuffers;
        public final Map<RenderType, BufferBuilder> startedBuilders = new HashMap<>();
        @Nullable
        protected RenderType lastSharedType;

        protected BufferSource(ByteBufferBuilder sharedBuffer, SequencedMap<RenderType, ByteBufferBuilder> fixedBuffers) {
            this.sharedBuffer = sharedBuffer;
            this.fixedBuffers = fixedBuffers;
        }

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            BufferBuilder builder = startedBuilders.get(type);
            // A started builder is always reused, while the real source ends and restarts the
            // batch for types that cannot merge consecutive geometry.
            if (builder != null) return builder;
            ByteBufferBuilder fixed = fixedBuffers.get(type);
            if (fixed != null) {
                builder = new BufferBuilder(fixed, type.mode(), type.format());
            } else {
                if (lastSharedType != null) endBatch(lastSharedType);
                builder = new BufferBuilder(sharedBuffer, type.mode(), type.format());
                lastSharedType = type;
            }
            startedBuilders.put(type, builder);
            return builder;
        }

        public void endLastBatch() {
            if (lastSharedType != null) {
                endBatch(lastSharedType);
                lastSharedType = null;
            }
        }

        public void endBatch() {
            endLastBatch();
            for (RenderType type : fixedBuffers.keySet()) endBatch(type);
        }

        public void endBatch(RenderType type) {
            BufferBuilder builder = startedBuilders.remove(type);
            if (builder == null) return;
            if (type == lastSharedType) lastSharedType = null;
            MeshData mesh = builder.build();
            // Quads are drawn unsorted here; the real endBatch sorts them first when sortOnUpload
            // is true.
            if (mesh != null) type.draw(mesh);
        }
    }
}
