// Stand-in for Minecraft's BlockRenderDispatcher: block models drawn (quads put into the buffer) for single blocks.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import javax.annotation.Nullable;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class BlockRenderDispatcher {
    private final BlockModelShaper blockModelShaper;
    private final BlockColors blockColors;

    public BlockRenderDispatcher(BlockModelShaper blockModelShaper, BlockColors blockColors) {
        this.blockModelShaper = blockModelShaper;
        this.blockColors = blockColors;
    }

    public BlockModelShaper getBlockModelShaper() {
        return blockModelShaper;
    }

    public BakedModel getBlockModel(BlockState state) {
        return blockModelShaper.getBlockModel(state);
    }

    public void renderSingleBlock(BlockState state, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
        renderSingleBlock(state, ms, buffer, light, overlay, ModelData.EMPTY, null);
    }

    public void renderSingleBlock(BlockState state, PoseStack ms, MultiBufferSource buffer, int light, int overlay, ModelData data, @Nullable RenderType renderType) {
        // Every state is drawn from its baked model, unlike Minecraft, which draws nothing for
        // invisible render shapes and sends animated block entity shapes to a separate renderer.
        BakedModel model = getBlockModel(state);
        // With no type given, the chunk layer type is used as it is, unlike Minecraft, which maps
        // it to an entity sheet type.
        VertexConsumer consumer = buffer.getBuffer(renderType != null ? renderType : ItemBlockRenderTypes.getChunkRenderType(state));
        RandomSource random = RandomSource.create(42L);
        for (Direction side : Direction.values()) putQuads(consumer, ms.last(), state, model.getQuads(state, side, random, data, renderType), light, overlay);
        putQuads(consumer, ms.last(), state, model.getQuads(state, null, random, data, renderType), light, overlay);
    }

    private void putQuads(VertexConsumer consumer, PoseStack.Pose pose, BlockState state, Iterable<BakedQuad> quads, int light, int overlay) {
        for (BakedQuad quad : quads) {
            int c = quad.isTinted() ? blockColors.getColor(state, null, null, quad.getTintIndex()) : -1;
            consumer.putBulkData(pose, quad, (c >> 16 & 255) / 255f, (c >> 8 & 255) / 255f, (c & 255) / 255f, 1, light, overlay);
        }
    }
}
