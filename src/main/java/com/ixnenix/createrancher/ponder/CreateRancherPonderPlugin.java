/*
 * Registers the mod's Ponder content: storyboard scenes for each machine, two shared text
 * snippets, and one new index tag along with tag memberships. Scenes and tags are keyed by
 * registry entries through a key function that turns each entry into its id, so block and item
 * registry objects can be passed in directly. The RANCHING tag id is used both when scenes are
 * registered and when tags are registered. The tag itself is created in registerTags before any
 * entries are added to it.
 */
package com.ixnenix.createrancher.ponder;

import com.ixnenix.createrancher.CreateRancher;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.ItemRegistry;
import com.simibubi.create.infrastructure.ponder.AllCreatePonderTags;
import com.tterrag.registrate.util.entry.ItemProviderEntry;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.createmod.ponder.api.registration.PonderTagRegistrationHelper;
import net.createmod.ponder.api.registration.SharedTextRegistrationHelper;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;

public class CreateRancherPonderPlugin implements PonderPlugin {

    /**
     * One id is shared by the scene tags and the tag registration, so both refer to the same
     * Ponder tag.
     */
    public static final ResourceLocation RANCHING = CreateRancher.asResource("ranching");

    @Override
    public String getModId() {
        // The mod id is a literal here rather than being read from CreateRancher, so a change of
        // mod id has to be made here too.
        return "createrancher";
    }

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
        // Wraps the id-keyed helper so that registry entries can be given to forComponents;
        // DeferredHolder::getId maps each entry to the ResourceLocation the outer helper expects.
        PonderSceneRegistrationHelper<ItemProviderEntry<?, ?>> scenes = helper.withKeyFunction(DeferredHolder::getId);

        // Each addStoryBoard takes a schematic path, the scene method that scripts it and optional
        // tags; the herder's two scenes reuse the same pen schematic.
        scenes.forComponents(BlockRegistry.MECHANICAL_HERDER)
                .addStoryBoard("mechanical_herder/pen", HerderScenes::movingAnimals, RANCHING)
                .addStoryBoard("mechanical_herder/pen", HerderScenes::filtering, RANCHING);

        scenes.forComponents(BlockRegistry.MECHANICAL_FEEDER)
                .addStoryBoard("mechanical_feeder/pen", FeederScenes::breeding, RANCHING);

        scenes.forComponents(BlockRegistry.MECHANICAL_SHEARER)
                .addStoryBoard("mechanical_shearer/pen", ShearerScenes::shearing, RANCHING);

        scenes.forComponents(BlockRegistry.MECHANICAL_FISHER)
                .addStoryBoard("mechanical_fisher/pond", FisherScenes::fishing, RANCHING);

        // A storyboard may be added with no tag at all, as the grills scene here and the smart
        // depot processing scene are.
        scenes.forComponents(ItemRegistry.ITEM_GRATE)
                .addStoryBoard("item_grate/belt", GrateScenes::belts, AllCreatePonderTags.LOGISTICS)
                .addStoryBoard("item_grate/grills", GrateScenes::grills);

        scenes.forComponents(BlockRegistry.AUGER)
                .addStoryBoard("auger/auger", AugerScenes::auger, AllCreatePonderTags.LOGISTICS);

        scenes.forComponents(BlockRegistry.SMART_DEPOT)
                .addStoryBoard("smart_depot/depot", SmartDepotScenes::usingTheSmartDepot, AllCreatePonderTags.LOGISTICS)
                .addStoryBoard("smart_depot/processing", SmartDepotScenes::processing);

        scenes.forComponents(BlockRegistry.LIVESTOCK_DRAIN)
                .addStoryBoard("livestock_drain/milking", LivestockDrainScenes::milking, RANCHING)
                .addStoryBoard("livestock_drain/storing", LivestockDrainScenes::storing, AllCreatePonderTags.FLUIDS);

        scenes.forComponents(BlockRegistry.LIQUID_BLAZE_BURNER)
                .addStoryBoard("liquid_blaze_burner/burning", LiquidBlazeBurnerScenes::burning, AllCreatePonderTags.FLUIDS);
    }

    @Override
    public void registerSharedText(SharedTextRegistrationHelper helper) {
        // Shared text is registered by key so that several scenes can reuse the same sentence.
        helper.registerSharedText("spout_buckets",
                "Right-clicking a Spout with a bucket pours it in, or with an empty bucket fills it from the Spout");
        helper.registerSharedText("spout_pipes", "Pipes can also be used to supply it with fluids");
    }

    @Override
    public void registerTags(PonderTagRegistrationHelper<ResourceLocation> helper) {
        // The RANCHING tag is created first, with the herder item as its icon and an entry in the
        // Ponder index, before any component is added to it.
        helper.registerTag(RANCHING)
                .addToIndex()
                .item(BlockRegistry.MECHANICAL_HERDER.get(), true, false)
                .title("Ranching")
                .description("Machines that look after your animals")
                .register();

        PonderTagRegistrationHelper<ItemProviderEntry<?, ?>> tags = helper.withKeyFunction(DeferredHolder::getId);

        // A block may belong to several tags: the livestock drain is in both RANCHING and FLUIDS,
        // and the four mechanical machines are also in Create's KINETIC_APPLIANCES.
        tags.addToTag(RANCHING)
                .add(BlockRegistry.MECHANICAL_HERDER)
                .add(BlockRegistry.MECHANICAL_FEEDER)
                .add(BlockRegistry.MECHANICAL_FISHER)
                .add(BlockRegistry.MECHANICAL_SHEARER)
                .add(BlockRegistry.LIVESTOCK_DRAIN);
        tags.addToTag(AllCreatePonderTags.FLUIDS)
                .add(BlockRegistry.LIVESTOCK_DRAIN)
                .add(BlockRegistry.LIQUID_BLAZE_BURNER);
        tags.addToTag(AllCreatePonderTags.LOGISTICS)
                .add(ItemRegistry.ITEM_GRATE)
                .add(BlockRegistry.AUGER)
                .add(BlockRegistry.SMART_DEPOT);
        tags.addToTag(AllCreatePonderTags.KINETIC_APPLIANCES)
                .add(BlockRegistry.MECHANICAL_HERDER)
                .add(BlockRegistry.MECHANICAL_FEEDER)
                .add(BlockRegistry.MECHANICAL_SHEARER)
                .add(BlockRegistry.MECHANICAL_FISHER);
    }
}
