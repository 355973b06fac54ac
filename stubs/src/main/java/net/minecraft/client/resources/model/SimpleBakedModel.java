// Stand-in for Minecraft's SimpleBakedModel: fixed quad lists, unculled and per culled side.
package net.minecraft.client.resources.model;

import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class SimpleBakedModel implements BakedModel {
    protected final List<BakedQuad> unculledFaces;
    protected final Map<Direction, List<BakedQuad>> culledFaces;
    protected final boolean isGui3d;
    protected final TextureAtlasSprite particleIcon;

    public SimpleBakedModel(List<BakedQuad> unculledFaces, Map<Direction, List<BakedQuad>> culledFaces, boolean isGui3d, TextureAtlasSprite particleIcon) {
        this.unculledFaces = unculledFaces;
        this.culledFaces = culledFaces;
        this.isGui3d = isGui3d;
        this.particleIcon = particleIcon;
    }

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand) {
        return side == null ? unculledFaces : culledFaces.getOrDefault(side, List.of());
    }

    /**
     * Always true here, and block light follows isGui3d, while Minecraft's SimpleBakedModel keeps
     * separate ambient-occlusion and block-light flags taken from its constructor.
     */
    public boolean useAmbientOcclusion() { return true; }
    public boolean isGui3d() { return isGui3d; }
    public boolean usesBlockLight() { return isGui3d; }
    public boolean isCustomRenderer() { return false; }
    public TextureAtlasSprite getParticleIcon() { return particleIcon; }
}
