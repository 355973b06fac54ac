// Stand-in for Minecraft's ClipContext: a ray with which block and fluid shapes it hits.
package net.minecraft.world.level;

import javax.annotation.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.*;

public class ClipContext {
    private final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;
    private final CollisionContext collisionContext;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this(from, to, block, fluid, entity == null ? CollisionContext.empty() : CollisionContext.of(entity));
    }

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, CollisionContext context) {
        this.from = from; this.to = to; this.block = block; this.fluid = fluid; this.collisionContext = context;
    }

    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }
    public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) { return block.get(state, level, pos, collisionContext); }
    public VoxelShape getFluidShape(FluidState state, BlockGetter level, BlockPos pos) { return fluid.canPick(state) ? state.getShape(level, pos) : Shapes.empty(); }

    public enum Block {
        COLLIDER, OUTLINE, VISUAL, FALLDAMAGE_RESETTING;

        public VoxelShape get(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
            // Here VISUAL gives the outline shape and FALLDAMAGE_RESETTING any block's collision
            // shape; Minecraft gives the visual shape, and the collision shape only for blocks
            // tagged as resetting fall damage, else an empty shape.
            return this == COLLIDER || this == FALLDAMAGE_RESETTING ? state.getCollisionShape(level, pos, ctx) : state.getShape(level, pos, ctx);
        }
    }

    public enum Fluid {
        NONE, SOURCE_ONLY, ANY, WATER;

        public boolean canPick(FluidState state) {
            return switch (this) {
                case NONE -> false;
                case SOURCE_ONLY -> state.isSource();
                case ANY -> !state.isEmpty();
                case WATER -> state.is(net.minecraft.tags.FluidTags.WATER);
            };
        }
    }
}
