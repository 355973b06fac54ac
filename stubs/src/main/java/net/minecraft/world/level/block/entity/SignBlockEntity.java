// Stand-in for Minecraft's SignBlockEntity: the block entity of a sign.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.world.level.block.state.*;

/**
 * Unlike Minecraft's sign, this holds no front or back text.
 */
public class SignBlockEntity extends BlockEntity {
    public SignBlockEntity(BlockPos pos, BlockState state) { this(BlockEntityType.SIGN, pos, state); }
    public SignBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }
}
