/*
 * Switches a RaceActivity into its 2D game view: leaves the current scene, builds GameViewManager
 * for the current play session, then shows and restores the 2D view.
 */
package com.galvivia.crazyspeed.main;

import com.galvivia.crazyspeed.play.data.PlayDataManager;
import com.galvivia.crazyspeed.scene.SceneManager;
import com.galvivia.crazyspeed.view2d.game.GameViewManager;

class RaceStartRunnable implements Runnable {
	
	final RaceActivity activity;

	RaceStartRunnable(RaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SceneManager.getInstance().exit();

		GameViewManager.createInstance(activity, PlayDataManager.getInstance().getSession());

		activity.show2DView();

		activity.restoreView();

		// Set last, so gameStarted becomes true only after the game view is built and shown.
		activity.gameStarted = true;
	}

}
