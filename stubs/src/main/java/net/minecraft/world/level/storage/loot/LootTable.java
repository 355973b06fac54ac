// Stand-in for Minecraft's LootTable: pools of weighted entries rolled with the level's random (read from loot table JSON).
package net.minecraft.world.level.storage.loot;

import com.google.gson.*;
import it.unimi.dsi.fastutil.objects.*;
import java.util.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.util.*;
import net.minecraft.world.item.*;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());

    /** One loot entry: an item with a count range, a nested table, or nothing. */
    public record Entry(int weight, int quality, String type, ResourceLocation name, int minCount, int maxCount) {
        int weight(float luck) { return Math.max(0, (int) Math.floor(weight + quality * luck)); }
    }

    public record Pool(int minRolls, int maxRolls, float bonusRolls, List<Entry> entries) {}

    private final List<Pool> pools;

    public LootTable(List<Pool> pools) { this.pools = pools; }

    public List<Pool> pools() { return pools; }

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
        for (Entry e : pool.entries()) total += e.weight(params.getLuck());
        if (total <= 0) return;
        int pick = random.nextInt(total);
        for (Entry e : pool.entries()) {
            pick -= e.weight(params.getLuck());
            if (pick >= 0) continue;
            switch (e.type()) {
                case "minecraft:item" -> {
                    int count = e.minCount() + (e.maxCount() > e.minCount() ? random.nextInt(e.maxCount() - e.minCount() + 1) : 0);
                    if (count > 0) out.add(new ItemStack(BuiltInRegistries.ITEM.get(e.name()), count));
                }
                case "minecraft:loot_table" -> out.addAll(params.getLevel().getServer().reloadableRegistries()
                        .getLootTable(ResourceKey.create(Registries.LOOT_TABLE, e.name())).getRandomItems(params));
                default -> {}
            }
            return;
        }
    }

    /** Reads the loot table JSON format: pools with rolls and item / loot_table / empty entries; set_count functions apply. */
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
                int[] count = {1, 1};
                if (e.has("functions")) for (JsonElement f : e.getAsJsonArray("functions")) {
                    JsonObject fn = f.getAsJsonObject();
                    if (fn.get("function").getAsString().endsWith("set_count")) count = range(fn.get("count"));
                }
                entries.add(new Entry(e.has("weight") ? e.get("weight").getAsInt() : 1, e.has("quality") ? e.get("quality").getAsInt() : 0,
                        type, ResourceLocation.parse(name), count[0], count[1]));
            }
            pools.add(new Pool(rolls[0], rolls[1], pool.has("bonus_rolls") ? range(pool.get("bonus_rolls"))[0] : 0, entries));
        }
        return new LootTable(pools);
    }

    private static int[] range(JsonElement e) {
        if (e == null) return new int[]{1, 1};
        if (e.isJsonPrimitive()) { int v = (int) Math.floor(e.getAsFloat()); return new int[]{v, v}; }
        JsonObject o = e.getAsJsonObject();
        if (o.has("value")) { int v = (int) Math.floor(o.get("value").getAsFloat()); return new int[]{v, v}; }
        return new int[]{(int) Math.floor(o.get("min").getAsFloat()), (int) Math.floor(o.get("max").getAsFloat())};
    }
}
