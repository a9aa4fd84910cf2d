/*
 * Runs the race in its own process. It initialises the game and loads console data from the intent
 * before RaceActivity.onCreate runs. Each screen switch sends a reload broadcast before the next
 * activity starts, then ends the process afterwards.
 */
package com.galvivia.crazyspeed.main;

import android.content.Intent;
import android.os.Bundle;

import com.galvivia.crazyspeed.config.Console;
import com.galvivia.crazyspeed.play.data.GameData;
import com.belletra.f3d.debug.Logger;

public class RaceActivityWithNewProcess extends RaceActivity {
	@Override
	protected void afterSwitch() {
		super.afterSwitch();

		Logger.log("结束Race进程！");

		System.exit(0);
	}

	@Override
	protected void beforeSwitch() {
		super.beforeSwitch();

		Intent i = new Intent("com.galvivia.crazyspeed.action.reload");
		Logger.log("send broadcast: " + i.getAction());
		sendBroadcast(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		GameInitializer.initGame(this);

		GameData data = (GameData) getIntent().getParcelableExtra("gameData");
		// Reads "gameData" from the intent; RaceActivity.onCreate reads the same extra again
		// afterwards.
		Console.load(data.getConsoleData());

		super.onCreate(savedInstanceState);
	}
}
