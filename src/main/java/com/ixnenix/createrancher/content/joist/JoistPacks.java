/*
 * Builds the JSON that GeneratedPack serves for every joist wood: client assets (blockstates,
 * models, item models, English names) and server data (loot tables, recipes, tags). addPacks adds
 * one repository source per pack type. Suppliers.memoize lets every GeneratedPack opened from that
 * entry share one built map, built when the pack's contents are first read. Textures are resolved
 * from the blockstate and model JSON of the wood's stripped log, planks and wood blocks, read
 * through ModResources, with conventional paths as fallback. Model elements are boxes in 16th-unit
 * coordinates whose face UVs are derived from the box corners.
 */
package com.ixnenix.createrancher.content.joist;

import com.google.common.base.Suppliers;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.AddPackFindersEvent;

/**
 * The generated joist asset and data packs.
 *
 * <p>Blockstates, models, lang entries, loot tables, recipes and tags are built in code for every joist wood,
 * so the repetitive JSON doesn't have to ship as files. The geometry in {@link #bracket} and the multipart
 * conditions in {@link #blockstate} belong together; change them together.
 */
public final class JoistPacks {
    /**
     * The recipe takes three logs and three planks and yields this many joists.
     */
    private static final int RECIPE_COUNT = 12;

    private JoistPacks() {}

    /**
     * Only subscribes the listener. The packs appear when the game fires AddPackFindersEvent for
     * each pack type.
     */
    public static void register(IEventBus modBus) {
        modBus.addListener(JoistPacks::addPacks);
    }

    private static void addPacks(AddPackFindersEvent event) {
        PackType type = event.getPackType();
        if (type == PackType.CLIENT_RESOURCES) {
            // Both packs use the same id, but each goes to the repository for its own pack type.
            event.addRepositorySource(packs -> packs.accept(GeneratedPack.create("createrancher_joists",
                    "Create Rancher joists", type, Suppliers.memoize(JoistPacks::assets))));
        } else if (type == PackType.SERVER_DATA) {
            event.addRepositorySource(packs -> packs.accept(GeneratedPack.create("createrancher_joists",
                    "Create Rancher joists", type, Suppliers.memoize(JoistPacks::data))));
        }
    }

    /**
     * The joist's texture variables, which {@link #model} writes keyed
     * {@code log}, {@code log_end}, {@code wood} and {@code planks}.
     */
    public record Textures(String log, String logEnd, String wood, String planks) {}

    /** A joist wood's textures, taken from the blocks the model points at. */
    public static Textures textures(JoistWood wood) {
        ResourceLocation log = wood.strippedLog();
        ResourceLocation planks = wood.planks();
        // The fallbacks follow the usual texture layout. For example, a stripped_oak_log with no
        // readable model gives minecraft:block/stripped_oak_log for the side and
        // minecraft:block/stripped_oak_log_top for the end.
        String logSide = blockTexture(log, "side").orElse(log.getNamespace() + ":block/" + log.getPath());
        String logEnd = blockTexture(log, "end").orElse(log.getNamespace() + ":block/" + log.getPath() + "_top");
        String planksTexture = blockTexture(planks, "all").orElse(planks.getNamespace() + ":block/" + planks.getPath());
        // The wood key uses the side texture of the matching wood block when one exists, and
        // otherwise repeats the log side.
        return new Textures(logSide, logEnd,
                strippedWood(log).flatMap(s -> blockTexture(s, "side")).orElse(logSide), planksTexture);
    }

    /**
     * The wood block beside a log (<code>*_log</code> -> <code>*_wood</code>,
     * <code>*_stem</code> -> <code>*_hyphae</code>), taken only when a block with that name is registered
     * in the log's namespace.
     */
    private static Optional<ResourceLocation> strippedWood(ResourceLocation log) {
        String path = log.getPath();
        // The suffix length is cut off before the new suffix is added. For example,
        // "stripped_crimson_stem" drops five characters and becomes "stripped_crimson_hyphae".
        String wood = path.endsWith("_log") ? path.substring(0, path.length() - 4) + "_wood"
                : path.endsWith("_stem") ? path.substring(0, path.length() - 5) + "_hyphae" : null;
        if (wood == null) return Optional.empty();
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(log.getNamespace(), wood);
        // A name is kept only if the block is registered, so textures() falls back to the log side
        // instead of reading assets for a nonexistent block.
        return BuiltInRegistries.BLOCK.containsKey(id) ? Optional.of(id) : Optional.empty();
    }

    /** The texture a block's (first listed) model uses under a key, following the model's parents. */
    private static Optional<String> blockTexture(ResourceLocation block, String key) {
        Optional<JsonObject> blockstate = ModResources.readFirst("assets/" + block.getNamespace()
                + "/blockstates/" + block.getPath() + ".json");
        // If any step is empty (no blockstate file, no variant model, or no texture under the
        // key), the result is empty and the caller uses its fallback.
        Optional<String> model = blockstate.flatMap(JoistPacks::firstModel);
        return model.flatMap(name -> modelTexture(ResourceLocation.tryParse(name), key, 0));
    }

    /** The model id a variant blockstate points at, preferring the {@code axis=y} variant. */
    private static Optional<String> firstModel(JsonObject blockstate) {
        // Multipart blockstates have no variants object and give no model.
        if (!blockstate.has("variants")) return Optional.empty();
        JsonObject variants = blockstate.getAsJsonObject("variants");
        // The axis=y variant is preferred. Otherwise the first key in the object is used, and for
        // a weighted list the first entry is used.
        String chosen = variants.has("axis=y") ? "axis=y"
                : variants.keySet().stream().findFirst().orElse(null);
        if (chosen == null) return Optional.empty();
        JsonElement variant = variants.get(chosen);
        if (variant.isJsonArray()) variant = variant.getAsJsonArray().get(0);
        return variant.isJsonObject() && variant.getAsJsonObject().has("model")
                ? Optional.of(variant.getAsJsonObject().get("model").getAsString())
                : Optional.empty();
    }

    /** A texture key through a model and its parents; textures come back fully-qualified. */
    private static Optional<String> modelTexture(@Nullable ResourceLocation model, String key, int depth) {
        // The depth limit stops a parent chain after seven models, so a cycle of parents cannot
        // recurse forever.
        if (model == null || depth > 6) return Optional.empty();
        Optional<JsonObject> json = ModResources.readFirst("assets/" + model.getNamespace()
                + "/models/" + model.getPath() + ".json");
        if (json.isEmpty()) return Optional.empty();
        JsonObject textures = json.get().has("textures") ? json.get().getAsJsonObject("textures") : new JsonObject();
        // A value starting with "#" names another key in the same model, so the loop follows it.
        // For example, with side="#all" and all="block/oak_planks", the key side gives
        // minecraft:block/oak_planks. The cap of eight hops stops reference cycles.
        for (int i = 0; i < 8 && textures.has(key); i++) {
            String value = textures.get(key).getAsString();
            if (!value.startsWith("#")) return Optional.of(value.contains(":") ? value : "minecraft:" + value);
            key = value.substring(1);
        }
        // If the key is still unresolved, the search continues in the parent using the last key
        // reached, not the original one.
        if (!json.get().has("parent")) return Optional.empty();
        return modelTexture(ResourceLocation.tryParse(json.get().get("parent").getAsString()), key, depth + 1);
    }

    private static Map<String, JsonElement> assets() {
        Map<String, JsonElement> files = new LinkedHashMap<>();
        JsonObject lang = new JsonObject();
        // For each wood this writes one blockstate, four part models, four bracket models and an
        // item model. Lang entries go into one shared object that is written once after the loop.
        for (JoistWood wood : JoistWoods.all()) {
            String id = wood.id().getPath();
            String models = "assets/createrancher/models/";
            Textures textures = textures(wood);
            files.put("assets/createrancher/blockstates/" + id + ".json", blockstate(id));
            files.put(models + "block/" + id + "/pole.json", model(textures, pole()));
            files.put(models + "block/" + id + "/beam.json", model(textures, beam()));
            files.put(models + "block/" + id + "/top.json", model(textures, plate(true)));
            files.put(models + "block/" + id + "/bottom.json", model(textures, plate(false)));
            for (String side : new String[]{"north", "south", "east", "west"})
                files.put(models + "block/" + id + "/bracket_" + side + ".json", model(textures, bracket(side)));
            // the item shows the beam with both plates
            JsonObject item = model(textures, concat(beam(), plate(true), plate(false)));
            // The item model has no parent of its own, so it inherits display settings from
            // minecraft:block/block.
            item.addProperty("parent", "minecraft:block/block");
            files.put(models + "item/" + id + ".json", item);
            lang.addProperty("block.createrancher." + id, wood.name() + " Joist");
        }
        files.put("assets/createrancher/lang/en_us.json", lang);
        return files;
    }

    /**
     * Each part's condition lists properties that must all match. The pole shows only when both x
     * and z are false. The beam shows unrotated for x and turned 90 degrees for z. Each plate
     * shows when its own flag is set and exactly one of x or z is true, and also whenever x and z
     * are both true, whatever its flag. So with x=true, z=true and top=false, the top plate, the
     * bottom plate and both beams all render.
     */
    private static JsonObject blockstate(String id) {
        String models = "createrancher:block/" + id + "/";
        JsonArray parts = new JsonArray();
        parts.add(part(models + "pole", 0, "x", "false", "z", "false"));
        parts.add(part(models + "beam", 0, "x", "true"));
        parts.add(part(models + "beam", 90, "z", "true"));
        for (String plate : new String[]{"top", "bottom"}) {
            parts.add(part(models + plate, 0, plate, "true", "x", "true", "z", "false"));
            parts.add(part(models + plate, 0, plate, "true", "x", "false", "z", "true"));
            parts.add(part(models + plate, 0, "x", "true", "z", "true"));
        }
        JsonObject blockstate = new JsonObject();
        blockstate.add("multipart", parts);
        return blockstate;
    }

    private static JsonObject part(String model, int y, String... when) {
        JsonObject condition = new JsonObject();
        // The arguments are read as property and value pairs, and values are written as strings.
        for (int i = 0; i < when.length; i += 2) condition.addProperty(when[i], when[i + 1]);
        JsonObject apply = new JsonObject();
        apply.addProperty("model", model);
        // A y of zero is left out, which means no rotation.
        if (y != 0) apply.addProperty("y", y);
        JsonObject part = new JsonObject();
        part.add("when", condition);
        part.add("apply", apply);
        return part;
    }

    /**
     * Every model carries all four texture keys, so each element's "#" references resolve whatever
     * the part is. The particle uses the planks texture.
     */
    private static JsonObject model(Textures textures, JsonArray elements) {
        JsonObject tex = new JsonObject();
        tex.addProperty("log", textures.log());
        tex.addProperty("log_end", textures.logEnd());
        tex.addProperty("wood", textures.wood());
        tex.addProperty("planks", textures.planks());
        tex.addProperty("particle", textures.planks());
        JsonObject model = new JsonObject();
        model.add("textures", tex);
        model.add("elements", elements);
        return model;
    }

    private static JsonArray concat(JsonArray... arrays) {
        JsonArray out = new JsonArray();
        for (JsonArray array : arrays) out.addAll(array);
        return out;
    }

    // ---- shape, in 16th-unit coordinates ----

    private static JsonArray pole() {
        JsonArray out = new JsonArray();
        // A 8x8 column centred on the block and running its full height, with log sides and
        // log-end caps.
        out.add(element(new double[]{4, 0, 4}, new double[]{12, 16, 12}, "#log", "#log", "#log_end"));
        return out;
    }

    private static JsonArray beam() {
        JsonArray out = new JsonArray();
        // The web is 4 wide (z 6 to 10) and runs y 4 to 12. It has no up or down faces because the
        // flanges sit directly on it at y 2 to 4 and 12 to 14.
        out.add(element(new double[]{0, 4, 6}, new double[]{16, 12, 10}, "#planks", "#planks", null));
        for (double y : new double[]{2, 12}) {
            // Each flange is 8 wide and 2 thick, with log-end faces at its east and west ends.
            JsonObject flange = element(new double[]{0, y, 4}, new double[]{16, y + 2, 12}, "#log", "#log_end", "#log");
            JsonObject faces = flange.getAsJsonObject("faces");
            // These replace the default faces. Turning the UV 90 degrees lays the log texture's
            // length along the beam, using a 2-wide strip on the thin faces and an 8-wide strip on
            // the broad ones.
            faces.add("north", face("#log", new double[]{7, 0, 9, 16}, 90));
            faces.add("south", face("#log", new double[]{7, 0, 9, 16}, 90));
            faces.add("up", face("#log", new double[]{4, 0, 12, 16}, 90));
            faces.add("down", face("#log", new double[]{4, 0, 12, 16}, 90));
            out.add(flange);
        }
        return out;
    }

    private static JsonArray plate(boolean top) {
        JsonArray out = new JsonArray();
        // A 10x10 slab 5 high, sitting at the top (y 11 to 16) or the bottom (y 0 to 5) of the
        // block.
        out.add(top
                ? element(new double[]{3, 11, 3}, new double[]{13, 16, 13}, "#wood", "#wood", "#wood")
                : element(new double[]{3, 0, 3}, new double[]{13, 5, 13}, "#wood", "#wood", "#wood"));
        return out;
    }

    private static JsonArray bracket(String side) {
        // Each box is 3 thick, running from 1 unit inside the block face to 2 units beyond it, and
        // spans 2.95 to 13.05 and 0.95 to 15.05 on the other axes. Any side other than the first
        // three takes the west box.
        double[][] box = switch (side) {
            case "north" -> new double[][]{{2.95, 0.95, -2}, {13.05, 15.05, 1}};
            case "south" -> new double[][]{{2.95, 0.95, 15}, {13.05, 15.05, 18}};
            case "east" -> new double[][]{{15, 0.95, 2.95}, {18, 15.05, 13.05}};
            default -> new double[][]{{-2, 0.95, 2.95}, {1, 15.05, 13.05}};
        };
        JsonArray out = new JsonArray();
        out.add(element(box[0], box[1], "#planks", "#planks", "#planks"));
        return out;
    }

    /**
     * A null texture leaves out both faces of that pair.
     */
    private static JsonObject element(double[] from, double[] to, @Nullable String northSouth, @Nullable String eastWest, @Nullable String upDown) {
        JsonObject faces = new JsonObject();
        double x1 = from[0], y1 = from[1], z1 = from[2];
        double x2 = to[0], y2 = to[1], z2 = to[2];
        if (northSouth != null) {
            // Seen from the north, larger x is on the left, so u is mirrored as 16 minus x. v is
            // always 16 minus y, so the top of the texture is at the top of the box. For example,
            // the pole from 4,0,4 to 12,16,12 gets north UV [4, 0, 12, 16].
            faces.add("north", face(northSouth, uv(16 - x2, 16 - y2, 16 - x1, 16 - y1), 0));
            faces.add("south", face(northSouth, uv(x1, 16 - y2, x2, 16 - y1), 0));
        }
        if (eastWest != null) {
            faces.add("east", face(eastWest, uv(16 - z2, 16 - y2, 16 - z1, 16 - y1), 0));
            faces.add("west", face(eastWest, uv(z1, 16 - y2, z2, 16 - y1), 0));
        }
        if (upDown != null) {
            faces.add("up", face(upDown, uv(x1, z1, x2, z2), 0));
            // Down mirrors z the same way, so the bottom face lines up with the top when seen from
            // below.
            faces.add("down", face(upDown, uv(x1, 16 - z2, x2, 16 - z1), 0));
        }
        JsonObject element = new JsonObject();
        element.add("from", array(from));
        element.add("to", array(to));
        element.add("faces", faces);
        return element;
    }

    private static double[] uv(double u1, double v1, double u2, double v2) {
        double[] u = onTexture(u1, u2), v = onTexture(v1, v2);
        return new double[]{u[0], v[0], u[1], v[1]};
    }

    /** A face's texture can't start off the texture, so the width survives by shifting the whole run onto it. */
    private static double[] onTexture(double start, double end) {
        // For example, the north bracket's z runs from -2 to 1. The east face's u runs from 15 to
        // 18, which is moved to [13, 16]. The west face's u runs from -2 to 1, which is moved to
        // [0, 3]. Both keep the width of 3.
        if (start >= 0 && end <= 16) return new double[]{start, end};
        double width = end - start;
        return start < 0 ? new double[]{0, width} : new double[]{16 - width, 16};
    }

    private static JsonObject face(String texture, double[] uv, int rotation) {
        JsonObject face = new JsonObject();
        face.add("uv", array(uv));
        if (rotation != 0) face.addProperty("rotation", rotation);
        face.addProperty("texture", texture);
        return face;
    }

    private static JsonArray array(double[] values) {
        JsonArray out = new JsonArray();
        for (double value : values)
            out.add(value == Math.rint(value) ? new JsonPrimitive((long) value) : new JsonPrimitive(value));
        return out;
    }

    // ---- data ----

    private static Map<String, JsonElement> data() {
        // The same array of joist ids is used for all three tags, so the axe-mineable tag, the
        // block tag and the item tag always list the same ids.
        Map<String, JsonElement> files = new LinkedHashMap<>();
        JsonArray all = new JsonArray();
        String ns = "createrancher";
        for (JoistWood wood : JoistWoods.all()) {
            String id = wood.id().getPath();
            all.add(wood.id().toString());
            files.put("data/" + ns + "/loot_table/blocks/" + id + ".json", lootTable(wood.id()));
            Item log = BuiltInRegistries.ITEM.get(wood.strippedLog());
            Item planks = BuiltInRegistries.ITEM.get(wood.planks());
            // An id with no registered item comes back as air, so that wood gets no recipe. It
            // still gets its loot table and tag entries.
            if (log != Items.AIR && planks != Items.AIR)
                files.put("data/" + ns + "/recipe/" + id + ".json",
                        recipe(wood.id(), BuiltInRegistries.ITEM.getKey(log), BuiltInRegistries.ITEM.getKey(planks)));
        }
        files.put("data/minecraft/tags/block/mineable/axe.json", tag(all));
        files.put("data/" + ns + "/tags/block/joists.json", tag(all));
        files.put("data/" + ns + "/tags/item/joists.json", tag(all));
        return files;
    }

    private static JsonObject tag(JsonArray values) {
        JsonObject tag = new JsonObject();
        // With replace set to false, these entries are added to the tag's entries from other packs
        // rather than overriding them.
        tag.addProperty("replace", false);
        tag.add("values", values);
        return tag;
    }

    private static JsonObject lootTable(ResourceLocation joist) {
        JsonObject entry = new JsonObject();
        entry.addProperty("type", "minecraft:item");
        entry.addProperty("name", joist.toString());
        JsonArray entries = new JsonArray();
        entries.add(entry);
        JsonObject survives = new JsonObject();
        survives.addProperty("condition", "minecraft:survives_explosion");
        JsonArray conditions = new JsonArray();
        conditions.add(survives);
        JsonObject pool = new JsonObject();
        // One roll drops the joist's own item, and only if the block survives an explosion. The
        // random sequence is named after the table's own path, for example
        // createrancher:blocks/oak_joist.
        pool.addProperty("rolls", 1);
        pool.addProperty("bonus_rolls", 0);
        pool.add("entries", entries);
        pool.add("conditions", conditions);
        JsonArray pools = new JsonArray();
        pools.add(pool);
        JsonObject table = new JsonObject();
        table.addProperty("type", "minecraft:block");
        table.add("pools", pools);
        table.addProperty("random_sequence", joist.getNamespace() + ":blocks/" + joist.getPath());
        return table;
    }

    private static JsonObject recipe(ResourceLocation joist, ResourceLocation log, ResourceLocation planks) {
        JsonObject recipe = new JsonObject();
        recipe.addProperty("type", "minecraft:crafting_shaped");
        recipe.addProperty("category", "building");
        recipe.addProperty("group", "createrancher:joists");
        JsonObject key = new JsonObject();
        JsonObject logItem = new JsonObject();
        logItem.addProperty("item", log.toString());
        JsonObject planksItem = new JsonObject();
        planksItem.addProperty("item", planks.toString());
        key.add("L", logItem);
        key.add("P", planksItem);
        recipe.add("key", key);
        JsonArray pattern = new JsonArray();
        // Logs fill the top row and planks the row below, giving RECIPE_COUNT joists.
        pattern.add("LLL");
        pattern.add("PPP");
        recipe.add("pattern", pattern);
        JsonObject result = new JsonObject();
        result.addProperty("count", RECIPE_COUNT);
        result.addProperty("id", joist.toString());
        recipe.add("result", result);
        return recipe;
    }
}
