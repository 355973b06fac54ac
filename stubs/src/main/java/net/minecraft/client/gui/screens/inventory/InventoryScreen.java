// Stand-in for Minecraft's InventoryScreen: only the entity preview, recorded into the GuiGraphics.
package net.minecraft.client.gui.screens.inventory;

import javax.annotation.Nullable;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class InventoryScreen {
    public static void renderEntityInInventory(GuiGraphics graphics, float x, float y, float scale, Vector3f translate, Quaternionf pose, @Nullable Quaternionf cameraOrientation, LivingEntity entity) {
        int[] at = graphics.screen(x, y);
        // Translate, pose and cameraOrientation are ignored, and no model is drawn.
        graphics.drawn.add(new GuiGraphics.Entity(entity, at[0], at[1], scale));
    }
}
