// Stand-in for Minecraft's BlockEntityType: a block entity factory and the blocks it is valid for.
package net.minecraft.world.level.block.entity;

import com.mojang.datafixers.types.*;
import java.util.*;
import javax.annotation.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class BlockEntityType<T extends BlockEntity> {
    /**
     * Only oak signs and oak hanging signs are valid here; Minecraft lists the signs of every wood
     * type.
     */
    public static final BlockEntityType<SignBlockEntity> SIGN = register("sign", Builder.of(SignBlockEntity::new,
            Blocks.OAK_SIGN, Blocks.OAK_WALL_SIGN));
    public static final BlockEntityType<HangingSignBlockEntity> HANGING_SIGN = register("hanging_sign", Builder.of(HangingSignBlockEntity::new,
            Blocks.OAK_HANGING_SIGN, Blocks.OAK_WALL_HANGING_SIGN));
    public static final BlockEntityType<ChestBlockEntity> CHEST = register("chest", Builder.of(ChestBlockEntity::new, Blocks.CHEST));
    public static final BlockEntityType<DispenserBlockEntity> DISPENSER = register("dispenser", Builder.of(DispenserBlockEntity::new, Blocks.DISPENSER));
    public static final BlockEntityType<CampfireBlockEntity> CAMPFIRE = register("campfire", Builder.of(CampfireBlockEntity::new,
            Blocks.CAMPFIRE, Blocks.SOUL_CAMPFIRE));

    private final BlockEntitySupplier<? extends T> factory;
    /** Mutable, as NeoForge's BlockEntityTypeAddBlocksEvent adds to it. */
    public final Set<Block> validBlocks;

    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks, @Nullable Type<?> dataType) {
        this.factory = factory;
        // The data type argument is ignored here, whereas Minecraft stores it.
        this.validBlocks = new HashSet<>(validBlocks);
    }

    private static <T extends BlockEntity> BlockEntityType<T> register(String name, Builder<T> builder) {
        return Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), builder.build(null));
    }

    @Nullable public static ResourceLocation getKey(BlockEntityType<?> type) { return BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type); }

    @Nullable public T create(BlockPos pos, BlockState state) { return factory.create(pos, state); }
    public boolean isValid(BlockState state) { return validBlocks.contains(state.getBlock()); }
    public Set<Block> getValidBlocks() { return validBlocks; }

    @Nullable
    @SuppressWarnings("unchecked")
    public T getBlockEntity(BlockGetter level, BlockPos pos) {
        BlockEntity be = level.getBlockEntity(pos);
        return be != null && be.getType() == this ? (T) be : null;
    }

    public Holder.Reference<BlockEntityType<?>> builtInRegistryHolder() {
        // Looks the holder up on each call and throws if the type is unregistered; Minecraft
        // returns one holder built at construction.
        return BuiltInRegistries.BLOCK_ENTITY_TYPE.getHolderOrThrow(BuiltInRegistries.BLOCK_ENTITY_TYPE.getResourceKey(this).orElseThrow());
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... blocks) {
            // Set.of throws on a duplicate or null block, unlike Minecraft's ImmutableSet.copyOf,
            // which drops duplicates.
            return new Builder<>(factory, Set.of(blocks));
        }

        public BlockEntityType<T> build(@Nullable Type<?> dataType) { return new BlockEntityType<>(factory, validBlocks, dataType); }
    }
}
