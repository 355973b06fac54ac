// Stand-in for Minecraft's ItemRenderer: every item render is recorded (stack, context, pose, light) and its model's quads drawn.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Matrix4f;

public class ItemRenderer {
    private final ModelManager modelManager;
    private final ItemColors itemColors;
    /** Every item rendered, in order, with the pose it was rendered at. */
    public final List<Rendered> rendered = new ArrayList<>();

    public record Rendered(ItemStack stack, ItemDisplayContext context, Matrix4f pose, int light, int overlay) {
    }

    public ItemRenderer(ModelManager modelManager, ItemColors itemColors) {
        this.modelManager = modelManager;
        this.itemColors = itemColors;
    }

    /** The item's inventory model; without one, block items get their block's model and other items a flat card. */
    public BakedModel getModel(ItemStack stack, @Nullable Level level, @Nullable LivingEntity entity, int seed) {
        // Level, entity and seed are ignored, so no model override is ever chosen, unlike
        // Minecraft; there a missing model gives the missing model, not a block model or a flat
        // card.
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        BakedModel model = modelManager.bakedRegistry.get(ModelResourceLocation.inventory(id));
        if (model != null) return model;
        if (stack.getItem() instanceof BlockItem block) return modelManager.getBlockModelShaper().getBlockModel(block.getBlock().defaultBlockState());
        return flat(modelManager.getMissingModel().getParticleIcon());
    }

    private static SimpleBakedModel flat(TextureAtlasSprite sprite) {
        SimpleBakedModel cube = ModelManager.cube(sprite, false);
        List<BakedQuad> faces = new ArrayList<>();
        for (Direction side : new Direction[] {Direction.SOUTH, Direction.NORTH}) {
            BakedQuad quad = cube.getQuads(null, side, RandomSource.create(0)).get(0);
            int[] data = quad.getVertices().clone();
            for (int i = 2; i < data.length; i += BakedQuad.STRIDE) data[i] = Float.floatToRawIntBits(side == Direction.SOUTH ? 8.5F / 16 : 7.5F / 16);
            faces.add(new BakedQuad(data, 0, side, sprite, false));
        }
        return new SimpleBakedModel(faces, Map.of(), false, sprite);
    }

    public void render(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack ms, MultiBufferSource buffer, int light, int overlay, BakedModel model) {
        if (stack.isEmpty()) return;
        rendered.add(new Rendered(stack.copy(), context, new Matrix4f(ms.last().pose()), light, overlay));
        ms.pushPose();
        // The display context and leftHand are only recorded, unlike Minecraft, which applies the
        // model's transform for the context, mirrored for the left hand.
        ms.translate(-0.5F, -0.5F, -0.5F);
        // Always the translucent cull block sheet, unlike Minecraft, which chooses the type per
        // model and adds glint for foil stacks.
        VertexConsumer consumer = buffer.getBuffer(Sheets.translucentCullBlockSheet());
        RandomSource random = RandomSource.create(42L);
        for (Direction side : Direction.values()) putQuads(consumer, ms.last(), stack, model.getQuads(null, side, random), light, overlay);
        putQuads(consumer, ms.last(), stack, model.getQuads(null, null, random), light, overlay);
        ms.popPose();
    }

    private void putQuads(VertexConsumer consumer, PoseStack.Pose pose, ItemStack stack, List<BakedQuad> quads, int light, int overlay) {
        for (BakedQuad quad : quads) {
            int c = quad.isTinted() ? itemColors.getColor(stack, quad.getTintIndex()) : -1;
            consumer.putBulkData(pose, quad, (c >> 16 & 255) / 255f, (c >> 8 & 255) / 255f, (c & 255) / 255f, (c >>> 24) / 255f, light, overlay);
        }
    }

    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack ms, MultiBufferSource buffer, @Nullable Level level, int seed) {
        renderStatic(null, stack, context, false, ms, buffer, level, light, overlay, seed);
    }

    public void renderStatic(@Nullable LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack ms, MultiBufferSource buffer, @Nullable Level level, int light, int overlay, int seed) {
        if (stack.isEmpty()) return;
        render(stack, context, leftHand, ms, buffer, light, overlay, getModel(stack, level, entity, seed));
    }
}
