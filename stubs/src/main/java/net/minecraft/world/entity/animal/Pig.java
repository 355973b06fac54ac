// Stand-in for Minecraft's Pig: eats potatoes and breeds.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public class Pig extends Animal {
    public Pig(EntityType<? extends Pig> type, Level level) { super(type, level); }
    /**
     * Only potatoes count here; Minecraft's pigs also eat carrots and beetroot.
     */
    @Override public boolean isFood(ItemStack stack) { return stack.is(Items.POTATO); }
    @Override public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) { return EntityType.PIG.create(level); }
}
