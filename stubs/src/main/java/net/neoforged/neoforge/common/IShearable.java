// Stand-in for NeoForge's IShearable: an entity or block that shears can harvest.
package net.neoforged.neoforge.common;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public interface IShearable {
    default boolean isShearable(@Nullable Player player, ItemStack item, Level level, BlockPos pos) { return true; }

    default List<ItemStack> onSheared(@Nullable Player player, ItemStack item, Level level, BlockPos pos) { return List.of(); }
}
