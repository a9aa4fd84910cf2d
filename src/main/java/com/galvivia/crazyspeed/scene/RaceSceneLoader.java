package com.galvivia.crazyspeed.scene;

import com.galvivia.crazyspeed.play.Race;
import com.galvivia.crazyspeed.play.data.PlayDataManager;
import com.belletra.f3d.components.SceneLoader;
import com.belletra.f3d.context.GameContext;
import com.threed.jpct.Mesh;
import com.threed.jpct.Object3D;

/**
 * Loads the race of the current session into the game: the race becomes the loop's updater, and
 * each of its cars an object of the world, a placeholder box (8 vertices, 12 faces) on one mesh.
 */
public class RaceSceneLoader extends SceneLoader {
	@Override
	public void load(GameContext context) {
		Race race = new Race(PlayDataManager.getInstance().getSession());
		context.getGameController().setUpdater(race);
		Mesh box = new Mesh(8, 12);
		for (int i = 0; i < race.getCarCount(); i++) {
			context.getWorld().addObject(new Object3D(box));
		}
	}
}
