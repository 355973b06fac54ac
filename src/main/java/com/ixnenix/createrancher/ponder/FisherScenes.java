/*
 * Builds the Ponder tutorial for the Mechanical Fisher as one timeline: fishing() lays out the
 * base plate and blocks, shows control hints and texts, and advances time with idle calls whose
 * lengths keep each text on screen. The fisher's visible state comes from present and presentNet,
 * which schedule changes to its block entity, and cast, waitForBite and haulIn chain those changes
 * with particle bursts into a cast, bite and haul cycle. All steps share the fixed positions
 * FISHER, COG, FUNNEL and SPOT, plus NET_AT and SURFACE for where the net and splashes appear. The
 * net is presented before the first cast, and waitForBite follows the FISHING phase that cast
 * sets.
 */
package com.ixnenix.createrancher.ponder;

import com.ixnenix.createrancher.content.fisher.MechanicalFisherBlockEntity;
import com.ixnenix.createrancher.index.BlockRegistry;
import com.ixnenix.createrancher.index.ItemRegistry;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import java.util.Random;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.ParticleEmitter;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class FisherScenes {

    /**
     * FISHER sits four blocks east of SPOT and one block higher, well inside the 16-block range
     * the text gives; COG is directly south of it at z+1 and FUNNEL directly north at z-1, which
     * is why the funnel text points at its north face.
     */
    private static final BlockPos FISHER = new BlockPos(6, 2, 2);
    private static final BlockPos COG = new BlockPos(6, 2, 3);
    private static final BlockPos FUNNEL = new BlockPos(6, 2, 1);
    private static final BlockPos SPOT = new BlockPos(2, 1, 2);
    /** The net's presented position - over the fishing spot, at the height of the water surface. */
    private static final Vec3 NET_AT = new Vec3(2.5, 1.8888888359069824, 2.5);
    /** Height at which the splash particles on the water spawn. */
    private static final double SURFACE = 2.0;
    /**
     * Kinetic speed for the fisher and its cog; they get opposite signs, so the meshed pair turn
     * in opposite directions.
     */
    private static final int SPEED = 32;

    /**
     * Shows setting the fishing spot, placing and powering the fisher, a full cast-bite-haul cycle,
     * collecting the catch, taking the net off and pausing with redstone.
     */
    public static void fishing(SceneBuilder builder, SceneBuildingUtil util) {
        // Wrapping the plain builder gives Create-specific helpers such as flapFunnel on the same
        // scene timeline.
        CreateSceneBuilder scene = new CreateSceneBuilder(builder);
        scene.title("mechanical_fisher", "Fishing with the Mechanical Fisher");
        scene.configureBasePlate(0, 0, 9);
        scene.showBasePlate();
        // Only layer 1, which holds the water at SPOT, appears first; the fisher, cog and funnel
        // at y=2 stay hidden until their own showSection calls.
        scene.world().showSection(util.select().layer(1), Direction.UP);
        scene.idle(15);

        // Set the fishing spot
        ItemStack fisherItem = BlockRegistry.MECHANICAL_FISHER.asStack();
        scene.overlay().showControls(util.vector().topOf(SPOT), Pointing.DOWN, 105)
                .rightClick()
                .whileSneaking()
                .withItem(fisherItem);
        scene.idle(7);
        // The box runs from the bottom of the SPOT block up to the net's height rather than a full
        // block, and is keyed by SPOT for 430 ticks so it stays up while the fisher is introduced.
        scene.overlay().chaseBoundingBoxOutline(PonderPalette.INPUT, SPOT, new AABB(SPOT.getX(), SPOT.getY(), SPOT.getZ(), SPOT.getX() + 1, NET_AT.y, SPOT.getZ() + 1), 430);
        scene.overlay().showText(140)
                .attachKeyFrame()
                .colored(PonderPalette.INPUT)
                .text("Sneak and Right-Click water while holding the Mechanical Fisher to set its fishing spot")
                .pointAt(util.vector().topOf(SPOT))
                .placeNearTarget();
        // Each idle is the text's duration plus 10 ticks, e.g. 140 + 10 = 150, so one text fades
        // before the next appears; the same pattern repeats through the scene.
        scene.idle(150);
        scene.overlay().showText(123)
                .text("The fishing spot is the top of the water, which needs open air above it")
                .pointAt(util.vector().topOf(SPOT))
                .placeNearTarget();
        scene.idle(133);

        // Place it within 16 blocks of the spot, power it with a cogwheel
        scene.world().showSection(util.select().position(FISHER), Direction.DOWN);
        scene.idle(15);
        scene.effects().indicateSuccess(FISHER);
        scene.overlay().showText(140)
                .attachKeyFrame()
                .colored(PonderPalette.GREEN)
                .text("Then place the Mechanical Fisher within 16 blocks of it")
                .pointAt(util.vector().topOf(FISHER))
                .placeNearTarget();
        scene.idle(150);
        scene.world().showSection(util.select().position(COG), Direction.DOWN);
        scene.idle(10);
        scene.world().setKineticSpeed(util.select().position(FISHER), -SPEED);
        // The selection runs from y=0 up to the cog in the same column, so whatever stands below
        // the cog spins along with it.
        scene.world().setKineticSpeed(util.select().fromTo(COG.getX(), 0, COG.getZ(), COG.getX(), COG.getY(), COG.getZ()), SPEED);
        scene.overlay().showText(158)
                .attachKeyFrame()
                .text("Power it with a cogwheel beside it, how fast it turns makes no difference")
                .pointAt(util.vector().topOf(COG))
                .placeNearTarget();
        scene.idle(168);

        // Load it with a net
        ItemStack net = ItemRegistry.FISHING_NET.asStack();
        scene.overlay().showControls(util.vector().topOf(FISHER), Pointing.DOWN, 88)
                .rightClick()
                .withItem(net);
        scene.idle(7);
        // The net goes onto the block entity before the cast, so the fisher already shows it
        // loaded when it launches.
        presentNet(scene, net);
        scene.overlay().showText(123)
                .attachKeyFrame()
                .text("Right-Click it with a Fishing Net to load it")
                .pointAt(util.vector().topOf(FISHER))
                .placeNearTarget();
        scene.idle(133);
        scene.overlay().showText(123)
                .attachKeyFrame()
                .text("It flings the net out onto the water at its fishing spot...")
                .pointAt(NET_AT)
                .placeNearTarget();
        // cast itself waits 32 ticks, so with the idle of 101 after it this step lasts 133 ticks,
        // matching the 123-tick text plus the usual 10.
        cast(scene);
        scene.idle(101);
        scene.overlay().showText(158)
                .text("...and waits for a bite just like a fishing rod")
                .pointAt(NET_AT)
                .placeNearTarget();
        // Takes 90 + 35 + 6 = 131 ticks; the fixed seed of 7 makes the fish's path the same on
        // every playback, while the particle spread still comes from level.random.
        waitForBite(scene, 90, 35, 10f, new Random(7));

        // Haul: the net reels in 1-4 catches
        haulIn(scene);
        scene.idle(13);
        scene.overlay().showText(123)
                .attachKeyFrame()
                .text("Then it hauls the net back in with 1 to 4 catches")
                .pointAt(util.vector().topOf(FISHER))
                .placeNearTarget();
        scene.idle(133);
        scene.overlay().showText(160)
                .text("Like a player thrown Fishing Net, it only catches treasure loot when the net has the Treasure Hunter enchantment")
                .pointAt(util.vector().topOf(FISHER))
                .placeNearTarget();
        scene.idle(170);

        // Collect the catch
        scene.overlay().showControls(util.vector().topOf(FISHER), Pointing.DOWN, 88)
                .rightClick();
        scene.overlay().showText(123)
                .attachKeyFrame()
                .text("Right-Click it with an empty hand to collect the catch")
                .pointAt(util.vector().topOf(FISHER))
                .placeNearTarget();
        scene.idle(133);
        scene.world().showSection(util.select().position(FUNNEL), Direction.DOWN);
        scene.idle(15);
        scene.overlay().showText(140)
                .text("Funnels and hoppers can take the catch out too, and put new nets in")
                .pointAt(util.vector().blockSurface(FUNNEL, Direction.NORTH))
                .placeNearTarget();
        // Three catches leave 15 ticks apart, each flapping the funnel and spawning an item just
        // inside its north face with a small upward and northward push, away from the fisher.
        for (ItemStack fish : new ItemStack[]{new ItemStack(Items.COD), new ItemStack(Items.SALMON),
                new ItemStack(Items.COD)}) {
            scene.idle(15);
            scene.world().flapFunnel(FUNNEL, true);
            scene.world().createItemEntity(Vec3.atLowerCornerOf(FUNNEL).add(0.5, 0.3, 0.1), new Vec3(0, 0.1, -0.08), fish);
        }
        scene.idle(105);
        // Removes the ejected catch items so they don't linger into the following steps.
        scene.world().modifyEntities(ItemEntity.class, Entity::discard);
        scene.overlay().showText(170)
                .attachKeyFrame()
                .text("It only casts the net while it has room for 4 catches, and each haul uses the net's durability until it breaks")
                .pointAt(util.vector().topOf(FISHER))
                .placeNearTarget();

        // Take down the fishing net
        scene.idle(10);
        // A second cast puts the net out on the water, so taking it off can be shown while it is
        // fishing.
        cast(scene);
        scene.idle(180);
        scene.overlay().showControls(util.vector().topOf(FISHER), Pointing.DOWN, 105)
                .rightClick()
                .whileSneaking();
        scene.overlay().showText(158)
                .attachKeyFrame()
                .text("Sneak and Right-Click the Mechanical Fisher with an empty hand to take the net back off, even while it's out on the water")
                .pointAt(util.vector().topOf(FISHER))
                .placeNearTarget();
        scene.idle(20);
        // The phase returns to IDLE before the net is cleared, so the fisher is shown retracted
        // and then empty.
        present(scene, MechanicalFisherBlockEntity.Phase.IDLE, false);
        presentNet(scene, ItemStack.EMPTY);
        scene.idle(168);

        // Redstone pauses it
        scene.effects().indicateRedstone(FISHER);
        scene.overlay().showText(123)
                .attachKeyFrame()
                .colored(PonderPalette.RED)
                .text("A redstone signal pauses the Mechanical Fisher")
                .pointAt(util.vector().topOf(FISHER))
                .placeNearTarget();
        scene.idle(133);
    }

    private static void present(SceneBuilder scene, MechanicalFisherBlockEntity.Phase phase, boolean biting) {
        // Schedules a change to the fisher block entity at the current point of the timeline,
        // passing the phase and the bite flag through to presentPhase.
        scene.world().modifyBlockEntity(FISHER, MechanicalFisherBlockEntity.class, fisher -> fisher.presentPhase(phase, biting));
    }

    private static void presentNet(SceneBuilder scene, ItemStack net) {
        scene.world().modifyBlockEntity(FISHER, MechanicalFisherBlockEntity.class, fisher -> fisher.presentNet(net));
    }

    private static void cast(SceneBuilder scene) {
        // LAUNCHING plays for 32 ticks; then the switch to FISHING and one burst of 12 splashes,
        // scattered by a Gaussian of 0.6 blocks around NET_AT at SURFACE height, mark the landing.
        present(scene, MechanicalFisherBlockEntity.Phase.LAUNCHING, false);
        scene.idle(32);
        present(scene, MechanicalFisherBlockEntity.Phase.FISHING, false);
        scene.effects().emitParticles(NET_AT, (level, x, y, z) -> {
            for (int i = 0; i < 12; i++)
                level.addParticle(ParticleTypes.SPLASH, x + level.random.nextGaussian() * 0.6, SURFACE,
                        z + level.random.nextGaussian() * 0.6, 0, 0, 0);
        }, 1, 1);
    }

    private static void waitForBite(SceneBuilder scene, int waitTicks, int approachTicks, float startAngle,
                                    Random random) {
        // Ambient splashes around the net fill the whole wait before the fish shows up.
        scene.effects().emitParticles(NET_AT, splashNearby(), 0.2f, waitTicks);
        scene.idle(waitTicks);
        float angle = startAngle;
        // The fish's distance from NET_AT is ticksTillBite * 0.1 blocks, so with 35 ticks it
        // starts 3.5 blocks out and the last step is 0.1 blocks away; one idle tick per step
        // spreads the wake over time.
        for (int ticksTillBite = approachTicks; ticksTillBite > 0; ticksTillBite--) {
            // Subtracting two uniform values gives a turn between -9.188 and 9.188 degrees, most
            // often near zero, so the heading wanders gradually instead of jumping.
            angle += (float) ((random.nextDouble() - random.nextDouble()) * 9.188);
            float angleRad = angle * Mth.DEG_TO_RAD;
            float sin = Mth.sin(angleRad);
            float cos = Mth.cos(angleRad);
            Vec3 at = new Vec3(NET_AT.x + sin * ticksTillBite * 0.1f, SURFACE,
                    NET_AT.z + cos * ticksTillBite * 0.1f);
            // About 15% of steps also show a bubble under the wake.
            boolean bubble = random.nextFloat() < 0.15f;
            scene.effects().emitParticles(at, wake(sin, cos, bubble), 1, 1);
            scene.idle(1);
        }
        // Something bites
        present(scene, MechanicalFisherBlockEntity.Phase.FISHING, true);
        scene.effects().emitParticles(NET_AT, (level, x, y, z) -> {
            for (int i = 0; i < 20; i++)
                level.addParticle(ParticleTypes.SPLASH, x + level.random.nextGaussian(), SURFACE,
                        z + level.random.nextGaussian(), level.random.nextGaussian() * 0.2, 0.2,
                        level.random.nextGaussian() * 0.2);
        }, 1, 1);
        scene.idle(6);
    }

    private static void haulIn(SceneBuilder scene) {
        // REELING lasts 24 ticks, then the fisher goes back to IDLE.
        present(scene, MechanicalFisherBlockEntity.Phase.REELING, false);
        scene.idle(24);
        present(scene, MechanicalFisherBlockEntity.Phase.IDLE, false);
    }

    private static ParticleEmitter splashNearby() {
        return (level, x, y, z) -> {
            // Picks a random direction and a distance of 1.5 to 3 blocks from the net for one
            // splash.
            float angle = level.random.nextFloat() * Mth.TWO_PI;
            float distance = 1.5f + level.random.nextFloat() * 1.5f;
            // The water check below samples y=1, the layer the water sits in, while the drops
            // themselves spawn at SURFACE.
            double sx = x + Mth.sin(angle) * distance;
            double sz = z + Mth.cos(angle) * distance;
            // Only out over the water
            if (!level.getBlockState(BlockPos.containing(sx, 1, sz)).is(Blocks.WATER))
                return;
            // Two or three drops, since nextInt(2) yields 0 or 1.
            int drops = 2 + level.random.nextInt(2);
            for (int i = 0; i < drops; i++)
                level.addParticle(ParticleTypes.SPLASH, sx + level.random.nextGaussian() * 0.1, SURFACE,
                        sz + level.random.nextGaussian() * 0.1, 0, 0, 0);
        };
    }

    private static ParticleEmitter wake(float sin, float cos, boolean bubble) {
        return (level, x, y, z) -> {
            // Only out over the water
            if (!level.getBlockState(BlockPos.containing(x, y - 1, z)).is(Blocks.WATER))
                return;
            // The water check uses the block one below y; waitForBite passes SURFACE as y, so that
            // is the block at y=1. The bubble's scatter is scaled by sin and cos, so it stays near
            // the line of approach.
            if (bubble)
                level.addParticle(ParticleTypes.BUBBLE, x + level.random.nextGaussian() * sin, y - 0.1,
                        z + level.random.nextGaussian() * cos, 0, 0, 0);
            // The approaching fish's wake
            float sideways = sin * 0.04f;
            float along = cos * 0.04f;
            // The velocity (cos, -sin) * 0.04 is perpendicular to the approach direction (sin,
            // cos) in x and z, and the two particles go opposite ways, so the wake spreads to both
            // sides of the fish's path.
            level.addParticle(ParticleTypes.FISHING, x, y, z, along, 0.01, -sideways);
            level.addParticle(ParticleTypes.FISHING, x, y, z, -along, 0.01, sideways);
        };
    }
}
