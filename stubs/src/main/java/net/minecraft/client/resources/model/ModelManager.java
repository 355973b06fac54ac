// Stand-in for Minecraft's ModelManager: baked models by location; unknown ones get the missing model (a unit cube).
package net.minecraft.client.resources.model;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

public class ModelManager {
    public static final ModelResourceLocation MISSING = ModelResourceLocation.standalone(ResourceLocation.withDefaultNamespace("builtin/missing"));
    /** Every baked model; the launcher fills it (and ModelEvent.ModifyBakingResult may change it). */
    public final Map<ModelResourceLocation, BakedModel> bakedRegistry = new HashMap<>();
    private final TextureManager textureManager;
    private final BlockModelShaper blockModelShaper = new BlockModelShaper(this);
    private BakedModel missingModel;

    public ModelManager(TextureManager textureManager) {
        this.textureManager = textureManager;
    }

    public BakedModel getModel(ModelResourceLocation location) {
        return bakedRegistry.getOrDefault(location, getMissingModel());
    }

    /**
     * Builds the missing model on first call as a cube over a lazily placed missingno sprite,
     * while Minecraft bakes it with all other models at resource load. Because getModel passes
     * this call as its fallback, any lookup builds it.
     */
    public BakedModel getMissingModel() {
        if (missingModel == null) {
            TextureAtlas atlas = (TextureAtlas) textureManager.getTexture(TextureAtlas.LOCATION_BLOCKS);
            missingModel = cube(atlas.getSprite(ResourceLocation.withDefaultNamespace("missingno")), true);
        }
        return missingModel;
    }

    public BlockModelShaper getBlockModelShaper() {
        return blockModelShaper;
    }

    /** A full block whose six faces are culled by their side and carry the whole sprite. */
    public static SimpleBakedModel cube(TextureAtlasSprite sprite, boolean gui3d) {
        Map<Direction, List<BakedQuad>> culled = new EnumMap<>(Direction.class);
        for (Direction d : Direction.values()) {
            float[][] c = switch (d) {
                case DOWN -> new float[][] {{0, 0, 1}, {0, 0, 0}, {1, 0, 0}, {1, 0, 1}};
                case UP -> new float[][] {{0, 1, 0}, {0, 1, 1}, {1, 1, 1}, {1, 1, 0}};
                case NORTH -> new float[][] {{1, 1, 0}, {1, 0, 0}, {0, 0, 0}, {0, 1, 0}};
                case SOUTH -> new float[][] {{0, 1, 1}, {0, 0, 1}, {1, 0, 1}, {1, 1, 1}};
                case WEST -> new float[][] {{0, 1, 0}, {0, 0, 0}, {0, 0, 1}, {0, 1, 1}};
                case EAST -> new float[][] {{1, 1, 1}, {1, 0, 1}, {1, 0, 0}, {1, 1, 0}};
            };
            float[][] uv = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
            int normal = (d.getStepX() * 127 & 255) | (d.getStepY() * 127 & 255) << 8 | (d.getStepZ() * 127 & 255) << 16;
            int[] data = new int[4 * BakedQuad.STRIDE];
            for (int i = 0; i < 4; i++) {
                int o = i * BakedQuad.STRIDE;
                data[o] = Float.floatToRawIntBits(c[i][0]);
                data[o + 1] = Float.floatToRawIntBits(c[i][1]);
                data[o + 2] = Float.floatToRawIntBits(c[i][2]);
                data[o + 3] = -1;
                data[o + 4] = Float.floatToRawIntBits(sprite.getU(uv[i][0]));
                data[o + 5] = Float.floatToRawIntBits(sprite.getV(uv[i][1]));
                data[o + 7] = normal;
            }
            culled.put(d, List.of(new BakedQuad(data, -1, d, sprite, true)));
        }
        return new SimpleBakedModel(new ArrayList<>(), culled, gui3d, sprite);
    }
}
