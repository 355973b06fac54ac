// Stand-in for Minecraft's Sheets: sheet render types and the sign materials per wood type.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.properties.WoodType;

public class Sheets {
    public static final ResourceLocation SIGN_SHEET = ResourceLocation.withDefaultNamespace("textures/atlas/signs.png");
    /**
     * Both maps stay empty until addWoodType is called, unlike Minecraft, which fills them for
     * every wood type when the class loads.
     */
    public static final Map<WoodType, Material> SIGN_MATERIALS = new HashMap<>();
    public static final Map<WoodType, Material> HANGING_SIGN_MATERIALS = new HashMap<>();

    public static RenderType solidBlockSheet() {
        return RenderType.entitySolid(TextureAtlas.LOCATION_BLOCKS);
    }

    public static RenderType cutoutBlockSheet() {
        return RenderType.entityCutout(TextureAtlas.LOCATION_BLOCKS);
    }

    public static RenderType translucentCullBlockSheet() {
        return RenderType.itemEntityTranslucentCull(TextureAtlas.LOCATION_BLOCKS);
    }

    public static void addWoodType(WoodType type) {
        ResourceLocation id = ResourceLocation.parse(type.name());
        SIGN_MATERIALS.put(type, new Material(SIGN_SHEET, id.withPath("entity/signs/" + id.getPath())));
        HANGING_SIGN_MATERIALS.put(type, new Material(SIGN_SHEET, id.withPath("entity/signs/hanging/" + id.getPath())));
    }

}
