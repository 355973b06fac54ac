// Stand-in for Minecraft's BucketPickup: a block a bucket can scoop up.
package net.minecraft.world.level.block;

import java.util.*;
import javax.annotation.*;
import net.minecraft.core.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public interface BucketPickup {
    ItemStack pickupBlock(@Nullable Player player, LevelAccessor level, BlockPos pos, BlockState state);
    Optional<SoundEvent> getPickupSound();
}
