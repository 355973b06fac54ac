// Stand-in for Blaze3D's ByteBufferBuilder: the memory a BufferBuilder writes into (here only its size is kept).
package com.mojang.blaze3d.vertex;

public class ByteBufferBuilder implements AutoCloseable {
    private int capacity;
    private boolean closed;

    public ByteBufferBuilder(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Only doubles the recorded capacity; no memory is allocated here.
     */
    void reserve(int bytes) {
        if (closed) throw new IllegalStateException("Buffer is closed");
        while (bytes > capacity) capacity *= 2;
    }

    public int capacity() {
        return capacity;
    }

    @Override
    public void close() {
        closed = true;
    }
}
