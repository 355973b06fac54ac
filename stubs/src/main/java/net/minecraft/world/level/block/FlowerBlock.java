// Stand-in for Minecraft's FlowerBlock: a small flower holding its suspicious stew effect.
package net.minecraft.world.level.block;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.effect.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.phys.shapes.*;

public class FlowerBlock extends BushBlock implements SuspiciousEffectHolder {
    protected static final VoxelShape SHAPE = Block.box(5, 0, 5, 11, 10, 11);
    private final SuspiciousStewEffects suspiciousStewEffects;

    public FlowerBlock(Holder<MobEffect> effect, float seconds, Properties properties) {
        this(new SuspiciousStewEffects(List.of(new SuspiciousStewEffects.Entry(effect, (int) Math.floor(seconds * 20.0F)))), properties);
    }

    public FlowerBlock(SuspiciousStewEffects effects, Properties properties) {
        super(properties);
        this.suspiciousStewEffects = effects;
    }

    @Override public MapCodec<? extends FlowerBlock> codec() { return simpleCodec(p -> new FlowerBlock(suspiciousStewEffects, p)); }
    /**
     * Minecraft shifts this shape by the state's random offset, while here it stays fixed.
     */
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
    @Override public SuspiciousStewEffects getSuspiciousEffects() { return suspiciousStewEffects; }
}
