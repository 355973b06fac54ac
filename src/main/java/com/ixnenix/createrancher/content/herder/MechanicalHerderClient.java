/*
 * Client-side helpers and a tick handler that draw the herder's targeting outlines through the
 * shared Outliner. While the main hand holds a herder item, each client tick outlines the selected
 * drop-off, colored by whether it would be valid for a herder placed where the player is looking.
 * When the player is not sneaking, it also previews that placement cell and its default search
 * area. showAreaPreview draws a timed preview of the search area and drop-off for a herder that is
 * already placed. Each outline is keyed by a slot object, so re-showing the same key each tick
 * updates one outline instead of stacking copies.
 */
package com.ixnenix.createrancher.content.herder;

import com.ixnenix.createrancher.content.target.MachineTargets;
import com.ixnenix.createrancher.index.BlockRegistry;

import javax.annotation.Nullable;

import net.createmod.catnip.gui.ScreenOpener;
import net.createmod.catnip.outliner.Outliner;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/**
 * Renders the herder's targeting aids: the search area and, while the
 * held item has a drop-off assigned, a marker on it that is colored
 * differently when the drop-off is not valid.
 */
@EventBusSubscriber(modid = "createrancher", value = Dist.CLIENT)
public class MechanicalHerderClient {

    public static final int AREA_COLOR = 0x4F8A8B;
    public static final int DROP_OFF_COLOR = 0xDDC166;
    public static final int INVALID_COLOR = 0xFF5D6C;

    /**
     * Plain Objects compare by identity, so each one is a private key that no other caller can
     * produce by accident.
     */
    private static final Object SELECTION_SLOT = new Object();
    private static final Object PLACEMENT_AREA_SLOT = new Object();
    private static final Object PLACEMENT_CELL_SLOT = new Object();

    public static void openScreen(MechanicalHerderBlockEntity be) {
        ScreenOpener.open(new MechanicalHerderScreen(be));
    }

    /** Shows the search area and drop-off of one herder for {@code ticks}. */
    public static void showAreaPreview(MechanicalHerderBlockEntity be, int areaSize, int ticks) {
        BlockPos position = be.getBlockPos();
        // PreviewSlot keys include the herder's position, so previews of two herders don't
        // overwrite each other, while repeated calls for the same herder replace its outline.
        Outliner.getInstance()
                .showAABB(new PreviewSlot("area", position),
                        MechanicalHerderBlockEntity.getSearchArea(position, be.getFacing(), areaSize),
                        ticks)
                .colored(AREA_COLOR)
                .lineWidth(1 / 16f);

        BlockPos dropOff = be.getDropOff();
        if (dropOff == null)
            return;

        // Validity is checked against the areaSize argument rather than any size stored on the
        // herder, so the drop-off color matches the area being previewed.
        boolean valid = MechanicalHerderBlockEntity.checkDropOff(be.getLevel(), position, be.getFacing(), areaSize, dropOff)
                == MechanicalHerderBlockEntity.DropOffStatus.VALID;

        Outliner.getInstance()
                .showAABB(new PreviewSlot("drop_off", position), new AABB(dropOff), ticks)
                .colored(valid ? DROP_OFF_COLOR : INVALID_COLOR)
                .lineWidth(1 / 16f);
    }

    /**
     * Record equality compares kind and pos, so a new PreviewSlot("area", pos) built on a later
     * call equals the earlier key.
     */
    private record PreviewSlot(String kind, BlockPos pos) {}

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        // Both are null when no world is loaded, for example on the title screen.
        if (player == null || mc.level == null)
            return;

        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        // Only the placement outlines are removed when the item is put away; the selection outline
        // is not touched here.
        if (!BlockRegistry.MECHANICAL_HERDER.isIn(stack)) {
            hidePlacementPreview();
            return;
        }

        BlockPos target = MachineTargets.get(player, stack);

        BlockPos placing = getPlacementPos(mc);
        Direction facing = player.getDirection();

        if (target != null) {
            // If the player is not aiming at a block there is no placement to check against, so
            // the target is drawn in the normal drop-off color. Otherwise it is checked as if a
            // herder with the default area size and the player's horizontal facing stood at the
            // placement cell.
            boolean valid = placing == null
                    || MechanicalHerderBlockEntity.checkDropOff(mc.level, placing, facing, MechanicalHerderBlockEntity.DEFAULT_AREA_SIZE, target)
                    == MechanicalHerderBlockEntity.DropOffStatus.VALID;

            Outliner.getInstance()
                    .showAABB(SELECTION_SLOT, new AABB(target))
                    .colored(valid ? DROP_OFF_COLOR : INVALID_COLOR)
                    .lineWidth(1 / 16f);
        }

        // Sneak-use with the herder selects a drop-off instead of placing it (see
        // MechanicalHerderItem), so the placement preview is hidden while sneaking.
        if (placing == null || player.isShiftKeyDown()) {
            hidePlacementPreview();
            return;
        }

        Outliner.getInstance()
                .showAABB(PLACEMENT_CELL_SLOT, new AABB(placing))
                .colored(AREA_COLOR)
                .lineWidth(1 / 16f);

        // The search area uses half the line width of the cell outline, so the cell stands out
        // inside it.
        Outliner.getInstance()
                .showAABB(PLACEMENT_AREA_SLOT, MechanicalHerderBlockEntity.getSearchArea(placing, facing, MechanicalHerderBlockEntity.DEFAULT_AREA_SIZE))
                .colored(AREA_COLOR)
                .lineWidth(1 / 32f);
    }

    /** Removes the placement cell and area outlines. */
    private static void hidePlacementPreview() {
        Outliner.getInstance().remove(PLACEMENT_AREA_SLOT);
        Outliner.getInstance().remove(PLACEMENT_CELL_SLOT);
    }

    @Nullable
    private static BlockPos getPlacementPos(Minecraft mc) {
        // hitResult may be a miss or an entity hit, and neither gives a placement cell.
        if (mc.hitResult instanceof BlockHitResult result && result.getType() == HitResult.Type.BLOCK) {
            BlockPos targeted = result.getBlockPos();

            // Placement follows the hit: a replaceable block is placed into directly, otherwise
            // the neighbor on the clicked face is used. For example, aiming at the top face of a
            // solid block at (0, 64, 0) gives (0, 65, 0).
            return mc.level.getBlockState(targeted).canBeReplaced()
                    ? targeted
                    : targeted.relative(result.getDirection());
        }

        return null;
    }
}
