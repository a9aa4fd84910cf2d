package com.galvivia.crazyspeed.scene;

import com.galvivia.crazyspeed.play.Race;
import com.galvivia.crazyspeed.play.data.PlayDataManager;
import com.belletra.f3d.components.SceneLoader;
import com.belletra.f3d.context.GameContext;

/**
 * Loads the race of the current session into the game: the race becomes the loop's updater.
 */
public class RaceSceneLoader extends SceneLoader {
	@Override
	public void load(GameContext context) {
		context.getGameController().setUpdater(new Race(PlayDataManager.getInstance().getSession()));
	}
}
