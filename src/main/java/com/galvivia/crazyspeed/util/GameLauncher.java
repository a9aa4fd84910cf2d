package com.galvivia.crazyspeed.util;

import android.app.Activity;
import android.content.Intent;

import com.galvivia.crazyspeed.main.RaceActivity;
import com.galvivia.crazyspeed.play.Race;
import com.galvivia.crazyspeed.play.data.GameData;
import com.galvivia.crazyspeed.play.logic.ItemUseEvent;
import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.f3d.core.GameEngine;
import com.belletra.f3d.framework.GameRegistry;

/**
 * Starts the race screen, and hands the HUD's input to the race on its game loop.
 */
public final class GameLauncher {

	private GameLauncher() {
	}

	public static void launch(Activity activity, GameData data) {
		Intent intent = new Intent(activity, RaceActivity.class);
		intent.putExtra("gameData", data);
		activity.startActivity(intent);
	}

	public static void post(ItemUseEvent event) {
		send(Race.ITEM_USE, event);
	}

	/** 0 steers by tilting, 1 by tapping the screen sides. */
	public static void setOperationMode(int mode) {
		send(Race.OPERATION_MODE, mode);
	}

	public static void onRaceStart() {
		send(Race.START, null);
	}

	/** The HUD's pause button: the race's loop and the music stop. */
	public static void onPauseButton() {
		GameEngine.getInstance().pause();
		pauseMusic();
	}

	public static void pauseMusic() {
		MusicPlayer.getInstance().pause();
	}

	public static void resumeMusic() {
		MusicPlayer.getInstance().resume();
	}

	private static void send(int code, Object obj) {
		GameRegistry.get(Race.GAME).sendMessage(code, obj);
	}
}
