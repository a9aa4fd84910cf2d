/*
 * Runs after RaceTicketCallback posts it once payment succeeds. It starts a single-mode race on
 * the map activity, built with an empty int array.
 */
package com.galvivia.crazyspeed.view2d.selectmap;

import com.galvivia.crazyspeed.play.data.GameData;
import com.galvivia.crazyspeed.play.data.RaceDescriptor;

/** The bonus race's cost paid: the race starts. */
class StartRaceRunnable implements Runnable {
	private final RaceTicketCallback callback;

	StartRaceRunnable(RaceTicketCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.mapActivity.run(GameData.create(RaceDescriptor.RaceMode.SINGLE, new int[0]));
	}
}
