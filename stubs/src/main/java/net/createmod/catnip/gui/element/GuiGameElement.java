// Stand-in for Catnip's GuiGameElement: an item, block state or partial model drawn in a GUI with a recorded
// transform chain (position, local offset, rotation, scale).
package net.createmod.catnip.gui.element;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class GuiGameElement {
	public static GuiRenderBuilder of(ItemStack stack) { return new GuiRenderBuilder(stack, null); }
	public static GuiRenderBuilder of(ItemLike item) { return of(new ItemStack(item)); }
	public static GuiRenderBuilder of(BlockState state) { return new GuiRenderBuilder(null, () -> CachedBuffers.block(state)); }

	public static GuiRenderBuilder of(PartialModel partial) {
		return new GuiRenderBuilder(null, () -> CachedBuffers.partial(partial, Blocks.AIR.defaultBlockState()));
	}

	public static class GuiRenderBuilder implements ScreenElement {
		protected final ItemStack stack;
		protected final java.util.function.Supplier<SuperByteBuffer> model;
		protected double x, y, z, xLocal, yLocal, zLocal, xRot, yRot, zRot, scale = 1;
		protected double rotationOffsetX, rotationOffsetY, rotationOffsetZ;

		GuiRenderBuilder(ItemStack stack, java.util.function.Supplier<SuperByteBuffer> model) { this.stack = stack; this.model = model; }

		@SuppressWarnings("unchecked")
		private <T extends GuiRenderBuilder> T self() { return (T) this; }

		public <T extends GuiRenderBuilder> T at(double x, double y) { this.x = x; this.y = y; return self(); }
		public <T extends GuiRenderBuilder> T at(double x, double y, double z) { this.x = x; this.y = y; this.z = z; return self(); }
		public <T extends GuiRenderBuilder> T atLocal(double x, double y, double z) { xLocal = x; yLocal = y; zLocal = z; return self(); }
		public <T extends GuiRenderBuilder> T rotate(double xRot, double yRot, double zRot) { this.xRot = xRot; this.yRot = yRot; this.zRot = zRot; return self(); }
		public <T extends GuiRenderBuilder> T rotateBlock(double xRot, double yRot, double zRot) {
			rotationOffsetX = rotationOffsetY = rotationOffsetZ = .5;
			return rotate(xRot, yRot, zRot);
		}
		public <T extends GuiRenderBuilder> T scale(double scale) { this.scale = scale; return self(); }

		@Override
		public void render(GuiGraphics graphics, int x, int y) { at(x, y).render(graphics); }

		public void render(GuiGraphics graphics) {
			PoseStack ms = graphics.pose();
			ms.pushPose();
			ms.translate(x, y, z);
			ms.scale((float) scale, (float) scale, (float) scale);
			ms.translate(xLocal, yLocal, zLocal);
			ms.translate(rotationOffsetX, rotationOffsetY, rotationOffsetZ);
			ms.mulPose(Axis.ZP.rotationDegrees((float) zRot));
			ms.mulPose(Axis.XP.rotationDegrees((float) xRot));
			ms.mulPose(Axis.YP.rotationDegrees((float) yRot));
			ms.translate(-rotationOffsetX, -rotationOffsetY, -rotationOffsetZ);
			if (stack != null) graphics.renderItem(stack, 0, 0);
			else model.get().light(LightTexture.FULL_BRIGHT).renderInto(ms, graphics.bufferSource().getBuffer(RenderType.solid()));
			ms.popPose();
		}
	}
}
