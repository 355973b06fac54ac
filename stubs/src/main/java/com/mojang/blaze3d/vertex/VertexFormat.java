// Stand-in for Blaze3D's VertexFormat: a named list of vertex elements and the primitive modes.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class VertexFormat {
    private final String name;
    private final List<String> elements;

    public VertexFormat(String name, List<String> elements) {
        this.name = name;
        this.elements = elements;
    }


    @Override
    public String toString() {
        return name + elements;
    }

    public enum Mode {
        LINES(2), LINE_STRIP(1), TRIANGLES(3), TRIANGLE_STRIP(1), TRIANGLE_FAN(1), QUADS(4);

        public final int primitiveLength;

        Mode(int primitiveLength) {
            this.primitiveLength = primitiveLength;
        }

        /**
         * Only QUADS maps 4 vertices to 6 indices here; the game does the same for LINES.
         */
        public int indexCount(int vertices) {
            return this == QUADS ? vertices / 4 * 6 : vertices;
        }
    }
}
