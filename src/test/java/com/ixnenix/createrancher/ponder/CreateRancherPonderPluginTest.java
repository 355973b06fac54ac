/*
 * Compiles the mod's ponder scenes and plays each one to its end, checking scene ids, titles,
 * texts, tags, entities and placed blocks. compile gives each scene a new PonderLevel built on the
 * game's registries. play drives one scene tick by tick, gathers every element it ever shows, and
 * hands the scene to a callback after each tick.
 */
package com.ixnenix.createrancher.ponder;

import static org.junit.jupiter.api.Assertions.*;

import com.ixnenix.createrancher.CreateRancher;
import com.ixnenix.createrancher.content.auger.AugerPonderTicks;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.simibubi.create.infrastructure.ponder.AllCreatePonderTags;
import java.util.*;
import java.util.function.Consumer;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.PonderElement;
import net.createmod.ponder.api.level.PonderLevel;
import net.createmod.ponder.foundation.*;
import net.createmod.ponder.foundation.element.*;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Sheep;
import org.junit.jupiter.api.Test;
import standin.Launcher;

class CreateRancherPonderPluginTest {
    static final Launcher game = Launcher.start();

    static List<PonderScene> compile(ResourceLocation id) {
        return PonderIndex.compile(id, () -> new PonderLevel(game.registryAccess));
    }

    static Set<PonderElement> play(PonderScene s, Consumer<PonderScene> each) {
        // Insertion order is kept, so findFirst on the result gives the earliest element shown.
        Set<PonderElement> seen = new LinkedHashSet<>();
        s.begin();
        for (int n = 0; !s.isFinished(); n++) {
            // Gives up after 5000 ticks, so a scene that never finishes fails instead of hanging.
            assertTrue(n < 5000, s.getId() + " never ends");
            s.tick();
            seen.addAll(s.getElements());
            each.accept(s);
        }
        // Finishing must mean the timeline really ran out, not that the scene stopped before its
        // total time.
        assertTrue(s.getCurrentTime() >= s.getTotalTime(), s.getId() + " stopped early");
        return seen;
    }

    @Test
    void herderScenesPlayToTheirEnd() {
        List<PonderScene> scenes = compile(BlockRegistry.MECHANICAL_HERDER.getId());
        assertEquals(List.of("createrancher:mechanical_herder", "createrancher:mechanical_herder_filtering"),
            scenes.stream().map(s -> s.getId().toString()).toList());
        PonderScene moving = scenes.get(0);
        // A one-slot array, because the lambda can only change an effectively final variable; it
        // holds the highest entity count seen on any tick.
        int[] cows = {0};
        Set<PonderElement> seen = play(moving, s -> cows[0] = Math.max(cows[0], s.getWorld().entities().size()));
        // Read from en_us.json by the scene's keys.
        assertEquals("Moving Animals with the Mechanical Herder", moving.getTitle());
        assertEquals("Mechanical Herders pick up animals and carry them to a drop-off position",
            seen.stream().filter(TextWindowElement.class::isInstance).map(e -> ((TextWindowElement) e).getText()).findFirst().orElseThrow());
        assertEquals(List.of(CreateRancherPonderPlugin.RANCHING), moving.getTags());
        // The busiest tick shows exactly two entities.
        assertEquals(2, cows[0]);
        assertTrue(moving.getEffects().stream().anyMatch(e -> e.kind().equals("success")));
        assertTrue(moving.getEffects().stream().anyMatch(e -> e.kind().equals("redstone")));
    }

    @Test
    void everySceneAndTagIsRegisteredAndPlays() {
        ResourceLocation ranching = CreateRancher.asResource("ranching");
        PonderIndex.TagEntry tag = PonderIndex.TAGS.get(ranching);
        assertTrue(tag.inIndex);
        assertEquals("Ranching", tag.getTitle());
        assertEquals("Machines that look after your animals", tag.getDescription());
        assertEquals(BlockRegistry.MECHANICAL_HERDER.getId(), tag.icon);
        // The components must be listed under the ranching tag in exactly this order.
        assertEquals(List.of("mechanical_herder", "mechanical_feeder", "mechanical_fisher", "mechanical_shearer", "livestock_drain"),
            PonderIndex.TAG_COMPONENTS.get(ranching).stream().map(ResourceLocation::getPath).toList());
        // The drain belongs to ranching first, then to Create's fluids tag.
        assertEquals(List.of(ranching, AllCreatePonderTags.FLUIDS), PonderIndex.getTagsOf(BlockRegistry.LIVESTOCK_DRAIN.getId()));
        assertTrue(PonderIndex.getTagsOf(BlockRegistry.MECHANICAL_FISHER.getId()).contains(AllCreatePonderTags.KINETIC_APPLIANCES));

        Map<String, PonderScene> byId = new LinkedHashMap<>();
        // Gathered across all scenes, in a set so that a sheep seen on many ticks counts once.
        Set<Sheep> sheep = new HashSet<>();
        for (ResourceLocation id : PonderIndex.SCENES.keySet())
            if (id.getNamespace().equals("createrancher"))
                for (PonderScene s : compile(id)) {
                    Set<PonderElement> seen = play(s, x -> x.getWorld().entities().stream().filter(Sheep.class::isInstance).forEach(e -> sheep.add((Sheep) e)));
                    // A text or title that contains .ponder. is a key left untranslated.
                    seen.stream().filter(TextWindowElement.class::isInstance).forEach(e -> assertFalse(((TextWindowElement) e).getText().contains(".ponder."), s.getId() + " shows a key"));
                    assertFalse(s.getTitle().contains(".ponder."), s.getId() + " shows its title key");
                    // The map is keyed by path, so the 13 below counts distinct scene paths.
                    byId.put(s.getId().getPath(), s);
                }
        assertEquals(13, byId.size());
        assertEquals(List.of(), byId.get("item_grate_grills").getTags());
        assertEquals(List.of(AllCreatePonderTags.LOGISTICS), byId.get("item_grate_belts").getTags());
        assertEquals(List.of(AllCreatePonderTags.FLUIDS), byId.get("livestock_drain_storing").getTags());
        // Exactly two sheep appear across all scenes, and both must end up sheared.
        assertEquals(2, sheep.size());
        assertTrue(sheep.stream().allMatch(Sheep::isSheared));
        // The grill scene must place a campfire grill facing south.
        assertTrue(byId.get("item_grate_grills").getWorld().storedBlocks().containsValue(BlockRegistry.CAMPFIRE_GRILL.getDefaultState()
            .setValue(CampfireBlock.FACING, Direction.SOUTH)));
        assertTrue(byId.get("auger").getWorld().storedBlocks().values().stream().anyMatch(st -> st.is(BlockRegistry.AUGER.get())));
    }

    @Test
    void spoutSceneOffersBucketsWithSharedTexts() {
        assertEquals("Pipes can also be used to supply it with fluids", PonderIndex.SHARED_TEXT.get(CreateRancher.asResource("spout_pipes")));
        // Create's own spout scene, as the ponder index gives it.
        Set<PonderElement> seen = play(compile(com.simibubi.create.AllBlocks.SPOUT.getId()).getFirst(), s -> {});
        InputWindowElement input = seen.stream().filter(InputWindowElement.class::isInstance).map(InputWindowElement.class::cast).findFirst().orElseThrow();
        assertTrue(input.rightClick);
        // The first input prompt is a right-click that shows no icon.
        assertNull(input.icon);
        List<TextWindowElement> texts = seen.stream().filter(TextWindowElement.class::isInstance).map(TextWindowElement.class::cast).toList();
        // Create's spout scene shows four texts; the second and third come from the mod's shared
        // texts.
        assertEquals(4, texts.size());
        // The first text is Create's own and has no shared key.
        assertNull(texts.get(0).sharedKey);
        assertEquals("The Spout can fill fluid holding items provided beneath it", texts.get(0).getText());
        assertEquals(PonderPalette.GREEN, texts.get(1).color);
        assertEquals(PonderIndex.SHARED_TEXT.get(CreateRancher.asResource("spout_buckets")), texts.get(1).getText());
        assertEquals(CreateRancher.asResource("spout_pipes"), texts.get(2).sharedKey);
    }

    @Test
    void scenesCountTheirOwnTicksForAugers() {
        PonderScene scene = compile(BlockRegistry.AUGER.getId()).getFirst();
        AugerPonderTicks.Counted counted = (AugerPonderTicks.Counted) scene;
        // The counter starts at zero and counts one per scene tick. A freshly compiled scene
        // starts again at zero, so the count belongs to the scene and is not shared.
        assertEquals(0, counted.createrancher$ticks());
        scene.begin();
        for (int i = 0; i < 40; i++) scene.tick();
        assertEquals(40, counted.createrancher$ticks());
        assertEquals(0, ((AugerPonderTicks.Counted) compile(BlockRegistry.AUGER.getId()).getFirst()).createrancher$ticks());
    }
}
