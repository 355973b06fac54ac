/*
 * Client tick hook for joists. When the player looks at a joist while holding a wrench and not
 * sneaking, it draws a thin white outline over the clicked face. That face is the one whose part a
 * click would toggle. Any other case draws nothing.
 */
package com.ixnenix.createrancher.content.joist;

import com.simibubi.create.AllItems;

import net.createmod.catnip.outliner.Outliner;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * While a wrench is held at a joist, outlines the face whose part a click would switch.
 */
public class JoistWrenchBehavior {
	/**
	 * The same key is passed every tick, so the outliner keeps one outline under it instead of
	 * adding a new one each time.
	 */
	private static final Object SLOT = new Object();

	public static void tick() {
		Minecraft mc = Minecraft.getInstance();
		Player player = mc.player;
		if (player == null || mc.level == null || !(mc.hitResult instanceof BlockHitResult hit) || hit.getType() != HitResult.Type.BLOCK)
			return;
		if (!AllItems.WRENCH.isIn(player.getMainHandItem()) || player.isShiftKeyDown())
			return;
		BlockPos pos = hit.getBlockPos();
		if (!(mc.level.getBlockState(pos).getBlock() instanceof JoistBlock))
			return;
		Direction face = hit.getDirection();
		AABB block = new AABB(pos);
		// The face's sixteenth of the block, on the clicked side.
		double depth = 1 - 1 / 16d;
		// AABB.contract with a negative amount raises the minimum side and with a positive amount
		// lowers the maximum. For UP, y is contracted by -0.9375, leaving the top 1/16 of the
		// block; for DOWN, +0.9375 leaves the bottom 1/16.
		AABB faceBox = block.contract(face.getStepX() * -depth, face.getStepY() * -depth, face.getStepZ() * -depth);
		Outliner.getInstance().showAABB(SLOT, faceBox).colored(0xFFFFFF).lineWidth(1 / 32f);
	}
}
