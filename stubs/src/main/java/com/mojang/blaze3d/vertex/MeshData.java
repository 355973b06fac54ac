// Stand-in for Blaze3D's MeshData: the vertices a BufferBuilder built, readable by tests.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class MeshData implements AutoCloseable {
    private final DrawState drawState;
    private final List<BufferBuilder.Vertex> vertices;
    private boolean closed;

    public MeshData(DrawState drawState, List<BufferBuilder.Vertex> vertices) {
        this.drawState = drawState;
        this.vertices = List.copyOf(vertices);
    }


    public List<BufferBuilder.Vertex> vertices() {
        return vertices;
    }


    /**
     * Only sets a flag; no native buffer is freed, unlike the game's.
     */
    @Override
    public void close() {
        closed = true;
    }

    public record DrawState(VertexFormat format, int vertexCount, int indexCount, VertexFormat.Mode mode) {
    }
}
