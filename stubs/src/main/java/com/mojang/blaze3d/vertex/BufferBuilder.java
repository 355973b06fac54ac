// Stand-in for Blaze3D's BufferBuilder: records every vertex (position, colour, uv, overlay, light, normal).
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;

public class BufferBuilder implements VertexConsumer {
    private final ByteBufferBuilder buffer;
    private final VertexFormat.Mode mode;
    private final VertexFormat format;
    private final List<Vertex> vertices = new ArrayList<>();
    private boolean building = true;

    public BufferBuilder(ByteBufferBuilder buffer, VertexFormat.Mode mode, VertexFormat format) {
        this.buffer = buffer;
        this.mode = mode;
        this.format = format;
    }

    public List<Vertex> vertices() {
        return vertices;
    }

    public VertexFormat.Mode mode() {
        return mode;
    }

    @Nullable
    public MeshData build() {
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        if (vertices.isEmpty()) return null;
        // 32 bytes are reserved for every vertex whatever the format; the game reserves each
        // format's own vertex size as each vertex is begun.
        buffer.reserve(vertices.size() * 32);
        return new MeshData(new MeshData.DrawState(format, vertices.size(), mode.indexCount(vertices.size()), mode), vertices);
    }


    private Vertex last() {
        if (vertices.isEmpty()) throw new IllegalStateException("Not building!");
        return vertices.get(vertices.size() - 1);
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        if (!building) throw new IllegalStateException("Not building!");
        Vertex v = new Vertex();
        v.x = x;
        v.y = y;
        v.z = z;
        vertices.add(v);
        return this;
    }

    @Override
    public VertexConsumer setColor(int r, int g, int b, int a) {
        // Every setter stores its value even when the format lacks that element, and an incomplete
        // vertex is never rejected; the game writes only the format's elements and throws on a
        // vertex left incomplete.
        last().color = (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | b & 255;
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        last().u = u;
        last().v = v;
        return this;
    }

    @Override
    public VertexConsumer setUv1(int u, int v) {
        last().overlay = u & 0xFFFF | v << 16;
        return this;
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        last().light = u & 0xFFFF | v << 16;
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        Vertex l = last();
        l.nx = x;
        l.ny = y;
        l.nz = z;
        return this;
    }

    /** One recorded vertex; colour is ARGB, overlay and light are packed as in the game. */
    public static final class Vertex {
        public float x, y, z, u, v, nx, ny, nz;
        public int color = -1, overlay, light;

        @Override
        public String toString() {
            return "Vertex[" + x + ", " + y + ", " + z + " color=" + Integer.toHexString(color) + " uv=" + u + "," + v + " light=" + Integer.toHexString(light) + "]";
        }
    }
}
