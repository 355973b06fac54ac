// Stand-in for Ponder's PonderStoryBoard: a function writing a scene's instructions.
package net.createmod.ponder.api.scene;

@FunctionalInterface
public interface PonderStoryBoard {
	void program(SceneBuilder scene, SceneBuildingUtil util);
}
