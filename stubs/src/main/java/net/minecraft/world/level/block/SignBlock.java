// Stand-in for Minecraft's SignBlock: a waterloggable wooden sign with a sign block entity.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public abstract class SignBlock extends BaseEntityBlock {
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    private final WoodType type;

    protected SignBlock(WoodType type, Properties properties) {
        super(properties);
        this.type = type;
    }

    @Override protected abstract MapCodec<? extends SignBlock> codec();
    public WoodType type() { return type; }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new SignBlockEntity(pos, state); }
}
