/*
 * Checks that the common config holds nine values with the expected defaults and ranges, and that
 * machines, grill processes and pellet feeding return those values when read after they change.
 * Each test writes values through SPEC, checks behaviour, and then resets every value to its
 * default in a finally block so later tests see defaults. Values come from compact "name value"
 * strings, where a decimal point picks Double and its absence picks Integer.
 */
package com.ixnenix.createrancher;

import static com.ixnenix.createrancher.CommonConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.content.alfalfa.PelletFeeding;
import com.ixnenix.createrancher.content.fisher.MechanicalFisherBlockEntity;
import com.ixnenix.createrancher.content.grill.GrillProcess;
import com.ixnenix.createrancher.index.*;
import com.simibubi.create.api.stress.BlockStressValues;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class CommonConfigTest {
    /**
     * The unchecked cast lets one helper write any spec value from a parsed Object, so the caller
     * must pass the boxed type that value holds, Integer or Double.
     */
    @SuppressWarnings("unchecked")
    static <T> void set(ModConfigSpec.ConfigValue<T> value, Object v) {
        value.set((T) v);
    }

    private static Object num(String s) {
        // "3600" becomes Integer 3600 and "2.0" becomes Double 2.0; assertEquals compares boxed
        // objects, so the type has to match what the spec returns.
        return s.contains(".") ? (Object) Double.valueOf(s) : Integer.valueOf(s);
    }

    @Test
    void machinesReadTheConfiguredValues() {
        Launcher game = Launcher.start();
        BlockPos pos = new BlockPos(60, 65, 10);
        game.level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        game.level.setBlock(pos, BlockRegistry.MECHANICAL_FISHER.getDefaultState(), 3);
        MechanicalFisherBlockEntity fisher = (MechanicalFisherBlockEntity) game.level.getBlockEntity(pos);
        fisher.setSpeed(64);
        Cow cow = new Cow(EntityType.COW, game.level);
        ItemStack coal = new ItemStack(Items.COAL);
        try {
            // Each entry splits at the space into key and value, so "grillHauntingTicks 11" writes
            // Integer 11 to that key.
            for (String v : ("mechanicalFisherStress 512.0,mechanicalHerderStressImpact 8.0,mechanicalFeederStressImpact 3.0,mechanicalShearerStressImpact 5.0,"
                    + "grillSmokingTimeMultiplier 0.5,grillHauntingTicks 11,grillBlastingTicks 12,grillWashingTicks 13,alfalfaDigestionTicks 77").split(","))
                set(SPEC.getValues().get(v.split(" ")[0]), num(v.split(" ")[1]));
            // At speed 64 the configured 512 is expected back as 8, which is 512 / 64.
            assertEquals(8f, fisher.calculateStressApplied(), 1e-4);
            assertEquals(List.of(8.0, 3.0, 5.0), Stream.of(BlockRegistry.MECHANICAL_HERDER, BlockRegistry.MECHANICAL_FEEDER, BlockRegistry.MECHANICAL_SHEARER)
                    .map(b -> BlockStressValues.getImpact(b.get())).toList());
            // Smoking scales the item's time by the 0.5 multiplier and gives 50, while the other
            // three processes return their configured tick counts as they are.
            assertEquals(List.of(50, 11, 12, 13), Stream.of(GrillProcess.SMOKING, GrillProcess.HAUNTING, GrillProcess.BLASTING, GrillProcess.WASHING)
                    .map(p -> p.getTime(coal, game.level)).toList());
            set(GRILL_SMOKING_TIME_MULTIPLIER, 0.01);
            // The multiplier's minimum, 0.01, still gives a time of 1 and not 0.
            assertEquals(1, GrillProcess.SMOKING.getTime(coal, game.level));
            PelletFeeding.feed(cow);
            // Feeding stores the configured digestion ticks in the cow's DIGESTION attachment.
            assertEquals(77, cow.getData(AttachmentRegistry.DIGESTION));
        } finally {
            // Resetting every value, not only the ones written above, leaves the shared spec at
            // its defaults even when an assertion fails partway.
            SPEC.getValues().values().forEach(v -> set(v, v.getDefault()));
            game.level.removeBlock(pos, false);
        }
    }

    @Test
    void nineValuesWithDefaultsAndRanges() {
        // Each entry reads "name default min max".
        String expected = "mechanicalHerderStressImpact 4.0 0.0 1024.0,mechanicalFeederStressImpact 2.0 0.0 1024.0,"
                + "mechanicalShearerStressImpact 2.0 0.0 1024.0,mechanicalFisherStress 256.0 0.0 65536.0,alfalfaDigestionTicks 3600 1 1728000,"
                + "grillSmokingTimeMultiplier 2.0 0.01 100.0,grillHauntingTicks 200 1 72000,grillBlastingTicks 200 1 72000,grillWashingTicks 200 1 72000";
        var values = SPEC.getValues();
        // Exactly nine values exist, so any new config entry must also be added to the expected
        // string.
        assertEquals(9, values.size());
        try {
            for (String line : expected.split(",")) {
                String[] d = line.split(" ");
                ModConfigSpec.ConfigValue<?> value = values.get(d[0]);
                boolean ints = !d[1].contains(".");
                Object def = num(d[1]);
                assertEquals(def, value.get(), d[0]);
                // i = 2 tests the lower bound and i = 3 tests the upper bound.
                for (int i = 2; i <= 3; i++) {
                    Object edge = num(d[i]);
                    set(value, edge);
                    assertEquals(edge, value.get(), d[0]);
                    // Steps just outside the range: an Integer min of 1 becomes floor(0.995) = 0
                    // and a max of 72000 becomes 72001, while a Double min of 0.01 becomes 0.005.
                    double out = Double.parseDouble(d[i]) + (i == 2 ? -0.005 : 1);
                    set(value, ints ? (Object) (int) Math.floor(out) : out);
                    // After an out-of-range write, the spec is expected to report the default and
                    // not the value written.
                    assertEquals(def, value.get(), d[0] + " out of range");
                }
            }
        } finally {
            values.values().forEach(v -> set(v, v.getDefault()));
        }
    }
}
