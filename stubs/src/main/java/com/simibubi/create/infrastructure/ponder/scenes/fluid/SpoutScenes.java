// Stand-in for Create's SpoutScenes: the spout filling scene (a spout above a depot fills an item from the fluid piped in).
package com.simibubi.create.infrastructure.ponder.scenes.fluid;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.foundation.gui.AllIcons;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

public class SpoutScenes {
	public static void filling(SceneBuilder builder, SceneBuildingUtil util) {
		CreateSceneBuilder scene = new CreateSceneBuilder(builder);
		scene.title("spout_filling", "Filling Items using a Spout");
		scene.configureBasePlate(0, 0, 5);
		scene.showBasePlate();
		scene.idle(5);
		BlockPos depot = util.grid().at(2, 1, 1);
		BlockPos spout = util.grid().at(2, 3, 1);
		scene.world().setBlock(depot, AllBlocks.DEPOT.getDefaultState(), false);
		scene.world().setBlock(spout, AllBlocks.SPOUT.getDefaultState(), false);
		scene.world().showSection(util.select().position(depot), Direction.DOWN);
		scene.world().showSection(util.select().position(spout), Direction.DOWN);
		scene.idle(20);

		Vec3 top = util.vector().blockSurface(spout, Direction.WEST);
		scene.overlay().showText(60).text("The Spout can fill fluid holding items provided beneath it")
				.pointAt(top).placeNearTarget().attachKeyFrame();
		scene.idle(70);

		scene.overlay().showControls(util.vector().blockSurface(spout, Direction.NORTH), Pointing.DOWN, 40)
				.showing(AllIcons.I_MTD_CLOSE);
		scene.idle(7);
		scene.overlay().showText(70).colored(PonderPalette.RED)
				.text("The content of a Spout cannot be accessed manually")
				.pointAt(top).placeNearTarget().attachKeyFrame();
		scene.idle(80);
		scene.overlay().showText(70).text("Instead, Pipes can be used to supply it with fluids")
				.pointAt(top).placeNearTarget();
		scene.idle(80);

		scene.world().createItemOnBeltLike(depot, Direction.NORTH, new ItemStack(Items.BUCKET));
		scene.overlay().showText(50).text("The Input items can be placed on a Depot under the Spout")
				.pointAt(util.vector().topOf(depot)).placeNearTarget().attachKeyFrame();
		// The scene ends with the bucket on the depot, unlike Create's, which goes on to show the
		// spout filling it.
		scene.idle(60);
	}
}
