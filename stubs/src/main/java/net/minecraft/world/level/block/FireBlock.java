// Stand-in for Minecraft's FireBlock: fire with the table of how readily blocks catch and burn.
package net.minecraft.world.level.block;

import com.mojang.serialization.*;
import it.unimi.dsi.fastutil.objects.*;
import net.minecraft.world.level.block.state.*;

public class FireBlock extends BaseFireBlock {
    public static final MapCodec<FireBlock> CODEC = simpleCodec(FireBlock::new);
    private final Object2IntMap<Block> igniteOdds = new Object2IntOpenHashMap<>();
    private final Object2IntMap<Block> burnOdds = new Object2IntOpenHashMap<>();

    public FireBlock(Properties properties) { super(properties, 1.0F); }

    @Override public MapCodec<FireBlock> codec() { return CODEC; }

    public void setFlammable(Block block, int encouragement, int flammability) {
        igniteOdds.put(block, encouragement);
        burnOdds.put(block, flammability);
    }

    /**
     * Minecraft returns 0 for waterlogged states, while this stub reads the table whatever the
     * state.
     */
    public int getBurnOdds(BlockState state) { return burnOdds.getInt(state.getBlock()); }
    public int getIgniteOdds(BlockState state) { return igniteOdds.getInt(state.getBlock()); }
}
