// Stand-in for Minecraft's BaseFireBlock: the base of fire blocks.
package net.minecraft.world.level.block;

import com.mojang.serialization.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.shapes.*;

public abstract class BaseFireBlock extends Block {
    protected final float fireDamage;

    public BaseFireBlock(Properties properties, float fireDamage) {
        super(properties);
        this.fireDamage = fireDamage;
    }

    @Override protected abstract MapCodec<? extends BaseFireBlock> codec();
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Block.box(0, 0, 0, 16, 1, 16); }
}
