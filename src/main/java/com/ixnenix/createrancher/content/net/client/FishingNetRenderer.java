/*
 * Entity renderer for a thrown net. It skips nets with no player owner. It chooses the spread and
 * float size from whether the net is on land or water, then passes the animation time, bite state
 * and entity id to NetRendering. It then draws the rope from the net's edge facing the thrower to
 * the thrower's hand.
 */
package com.ixnenix.createrancher.content.net.client;

import com.ixnenix.createrancher.content.net.FishingNetEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Draws a thrown net: spread out on water, where it dips while a fish bites, lying flat on land,
 * and gathered while it flies; with its rope back to the thrower's hand.
 */
public class FishingNetRenderer extends EntityRenderer<FishingNetEntity> {

    public FishingNetRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(FishingNetEntity net, float entityYaw, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light) {
        Player owner = net.getPlayerOwner();
        // An ownerless net draws nothing, and the base render is skipped too.
        if (owner == null)
            return;
        boolean onLand = net.isOnLand();
        boolean spread = onLand || net.isOnWater();
        // The spread is full (1) on land or water and GATHERED_SPREAD in the air. tickCount plus
        // partialTicks gives a smooth animation time between ticks.
        NetRendering.renderNet(ms, buffer, light, net.tickCount + partialTicks, net.isBiting(),
                spread ? 1 : NetRendering.GATHERED_SPREAD, net.getId(),
                spread ? NetRendering.FLOAT_SIZE : NetRendering.GATHERED_FLOAT_SIZE, onLand);

        // The pose stack is at the net, so both rope ends are made relative to it.
        Vec3 at = net.getPosition(partialTicks);
        Vec3 hand = owner.getRopeHoldPosition(partialTicks);
        // The tie point uses the same spread as the net, so the rope starts at the edge as drawn.
        Vec3 tie = NetRendering.edgeTowards(at, hand, spread ? 1 : NetRendering.GATHERED_SPREAD);
        NetRendering.renderRope(ms, buffer, tie.subtract(at), hand.subtract(at));
        // The base render runs last, after the net and rope.
        super.render(net, entityYaw, partialTicks, ms, buffer, light);
    }

    @Override
    public ResourceLocation getTextureLocation(FishingNetEntity net) {
        return NetRendering.NET_TEXTURE;
    }
}
