// Stand-in for Minecraft's LootTable: pools of weighted entries rolled with the level's random (read from loot table JSON), with their conditions.
package net.minecraft.world.level.storage.loot;

import com.google.gson.*;
import it.unimi.dsi.fastutil.objects.*;
import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());

    /** A set_count function: the count range, applied when its conditions hold. */
    public record Count(int min, int max, Predicate<LootParams> when) {}

    /** One loot entry, taken only when its conditions hold: an item with its counts, a nested table, or nothing. */
    public record Entry(int weight, int quality, String type, ResourceLocation name, List<Count> counts, Predicate<LootParams> when) {
        int weight(float luck) { return Math.max(0, (int) Math.floor(weight + quality * luck)); }
    }

    public record Pool(int minRolls, int maxRolls, float bonusRolls, List<Entry> entries) {}

    private final List<Pool> pools;

    public LootTable(List<Pool> pools) { this.pools = pools; }

    public List<Pool> pools() { return pools; }

    /**
     * Stacks are added as rolled, without Minecraft's splitting of a count above the item's max
     * stack size into several stacks.
     */
    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        RandomSource random = params.getLevel().getRandom();
        for (Pool pool : pools) {
            int rolls = pool.minRolls() + (pool.maxRolls() > pool.minRolls() ? random.nextInt(pool.maxRolls() - pool.minRolls() + 1) : 0)
                    + (int) Math.floor(pool.bonusRolls() * params.getLuck());
            for (int i = 0; i < rolls; i++) roll(pool, params, random, out);
        }
        return out;
    }

    private static void roll(Pool pool, LootParams params, RandomSource random, List<ItemStack> out) {
        int total = 0;
        List<Entry> entries = pool.entries().stream().filter(e -> e.when().test(params)).toList();
        for (Entry e : entries) total += e.weight(params.getLuck());
        if (total <= 0) return;
        int pick = random.nextInt(total);
        for (Entry e : entries) {
            pick -= e.weight(params.getLuck());
            if (pick >= 0) continue;
            switch (e.type()) {
                case "minecraft:item" -> {
                    int count = 1;
                    for (Count c : e.counts()) if (c.when().test(params)) count = c.min() + (c.max() > c.min() ? random.nextInt(c.max() - c.min() + 1) : 0);
                    if (count > 0) out.add(new ItemStack(BuiltInRegistries.ITEM.get(e.name()), count));
                }
                case "minecraft:loot_table" -> out.addAll(params.getLevel().getServer().reloadableRegistries()
                        .getLootTable(ResourceKey.create(Registries.LOOT_TABLE, e.name())).getRandomItems(params));
                // Entry types other than item and loot_table, such as tag, alternatives or group,
                // give nothing here, while Minecraft expands them into items.
                default -> {}
            }
            return;
        }
    }

    /** Reads the loot table JSON format: pools with rolls and item / loot_table / empty entries; conditions and set_count functions apply. */
    public static LootTable fromJson(JsonElement json) {
        List<Pool> pools = new ArrayList<>();
        JsonObject root = json.getAsJsonObject();
        if (root.has("pools")) for (JsonElement p : root.getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            int[] rolls = range(pool.get("rolls"));
            List<Entry> entries = new ArrayList<>();
            for (JsonElement en : pool.getAsJsonArray("entries")) {
                JsonObject e = en.getAsJsonObject();
                String type = e.get("type").getAsString();
                if (!type.contains(":")) type = "minecraft:" + type;
                String name = e.has("name") ? e.get("name").getAsString() : e.has("value") ? e.get("value").getAsString() : "minecraft:air";
                List<Count> counts = new ArrayList<>();
                if (e.has("functions")) for (JsonElement f : e.getAsJsonArray("functions")) {
                    JsonObject fn = f.getAsJsonObject();
                    // Only set_count functions are read, and their add flag is ignored; other item
                    // functions and any pool-level conditions or functions are skipped, while
                    // Minecraft applies them all.
                    if (fn.get("function").getAsString().endsWith("set_count")) {
                        int[] count = range(fn.get("count"));
                        counts.add(new Count(count[0], count[1], conditions(fn)));
                    }
                }
                entries.add(new Entry(e.has("weight") ? e.get("weight").getAsInt() : 1, e.has("quality") ? e.get("quality").getAsInt() : 0,
                        type, ResourceLocation.parse(name), counts, conditions(e)));
            }
            // Bonus rolls are floored to an integer before being multiplied by luck, so 0.5 with
            // luck 2 gives 0 extra rolls here but 1 in Minecraft.
            pools.add(new Pool(rolls[0], rolls[1], pool.has("bonus_rolls") ? range(pool.get("bonus_rolls"))[0] : 0, entries));
        }
        return new LootTable(pools);
    }

    /** All of the object's conditions: a block state's properties, or the fishing hook (this entity) being in open water or not. */
    private static Predicate<LootParams> conditions(JsonObject o) {
        Predicate<LootParams> all = params -> true;
        if (o.has("conditions")) for (JsonElement c : o.getAsJsonArray("conditions")) {
            JsonObject cond = c.getAsJsonObject();
            all = all.and(switch (cond.get("condition").getAsString().replace("minecraft:", "")) {
                case "block_state_property" -> params -> {
                    // An absent block state throws NoSuchElementException here, while Minecraft's
                    // condition just fails.
                    BlockState state = params.getParameter(LootContextParams.BLOCK_STATE);
                    if (!BuiltInRegistries.BLOCK.getKey(state.getBlock()).equals(ResourceLocation.parse(cond.get("block").getAsString()))) return false;
                    for (var p : cond.getAsJsonObject("properties").entrySet())
                        if (state.getValues().entrySet().stream().noneMatch(v -> v.getKey().getName().equals(p.getKey()) && name(v.getKey(), v.getValue()).equals(p.getValue().getAsString())))
                            return false;
                    return true;
                };
                // Only the hook's open-water flag is checked, and the rest of the entity predicate
                // is ignored.
                case "entity_properties" -> params -> params.getParamOrNull(LootContextParams.THIS_ENTITY) instanceof FishingHook hook
                        && hook.isOpenWaterFishing() == cond.getAsJsonObject("predicate").getAsJsonObject("type_specific").get("in_open_water").getAsBoolean();
                // Conditions other than these two throw here, though Minecraft defines many more.
                default -> throw new IllegalArgumentException("Unknown loot condition " + cond);
            });
        }
        return all;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String name(net.minecraft.world.level.block.state.properties.Property property, Comparable value) { return property.getName(value); }

    private static int[] range(JsonElement e) {
        if (e == null) return new int[]{1, 1};
        if (e.isJsonPrimitive()) { int v = (int) Math.floor(e.getAsFloat()); return new int[]{v, v}; }
        JsonObject o = e.getAsJsonObject();
        if (o.has("value")) { int v = (int) Math.floor(o.get("value").getAsFloat()); return new int[]{v, v}; }
        return new int[]{(int) Math.floor(o.get("min").getAsFloat()), (int) Math.floor(o.get("max").getAsFloat())};
    }
}
