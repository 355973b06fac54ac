// Stand-in for Minecraft's SuspiciousEffectHolder: a flower (block or item) that gives suspicious stew its effects.
package net.minecraft.world.level.block;

import java.util.*;
import javax.annotation.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.level.*;

public interface SuspiciousEffectHolder {
    SuspiciousStewEffects getSuspiciousEffects();

    static List<SuspiciousEffectHolder> getAllEffectHolders() {
        List<SuspiciousEffectHolder> list = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) {
            SuspiciousEffectHolder h = tryGet(item);
            if (h != null) list.add(h);
        }
        return list;
    }

    @Nullable
    static SuspiciousEffectHolder tryGet(ItemLike like) {
        Item item = like.asItem();
        if (item instanceof BlockItem bi && bi.getBlock() instanceof SuspiciousEffectHolder h) return h;
        return item instanceof SuspiciousEffectHolder h ? h : null;
    }
}
