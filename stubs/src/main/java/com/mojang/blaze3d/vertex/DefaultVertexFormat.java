// Stand-in for Blaze3D's DefaultVertexFormat: the vertex formats render types use.
package com.mojang.blaze3d.vertex;

import java.util.List;

/**
 * Elements are plain names with no sizes or types, unlike the game's VertexFormatElement entries.
 */
public class DefaultVertexFormat {
    public static final VertexFormat BLOCK = new VertexFormat("BLOCK", List.of("Position", "Color", "UV0", "UV2", "Normal"));
    public static final VertexFormat NEW_ENTITY = new VertexFormat("NEW_ENTITY", List.of("Position", "Color", "UV0", "UV1", "UV2", "Normal"));
    public static final VertexFormat PARTICLE = new VertexFormat("PARTICLE", List.of("Position", "UV0", "Color", "UV2"));
    public static final VertexFormat POSITION_COLOR = new VertexFormat("POSITION_COLOR", List.of("Position", "Color"));
    public static final VertexFormat POSITION_COLOR_NORMAL = new VertexFormat("POSITION_COLOR_NORMAL", List.of("Position", "Color", "Normal"));
    public static final VertexFormat POSITION_TEX_COLOR = new VertexFormat("POSITION_TEX_COLOR", List.of("Position", "UV0", "Color"));
    public static final VertexFormat POSITION_COLOR_TEX_LIGHTMAP = new VertexFormat("POSITION_COLOR_TEX_LIGHTMAP", List.of("Position", "Color", "UV0", "UV2"));
}
