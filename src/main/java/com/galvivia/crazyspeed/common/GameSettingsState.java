package com.galvivia.crazyspeed.common;

import android.app.Activity;
import android.content.Context;

import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;

/**
 * The activity in front, and the saved state kept in step with it: saved when it pauses, read
 * back when one resumes (the race may run in another process).
 */
public class GameSettingsState {
	public static boolean newPlayerGift;
	public static boolean guide;
	/** Cleared when the race screen is left. */
	public static boolean bound;
	private static Activity current;

	public static void attach(Activity activity) {
		current = activity;
	}

	public static Activity getCurrent() {
		return current;
	}

	public static void onPause() {
		saveState(current);
	}

	public static void onResume() {
		GameStorage.load(current);
	}

	public static void saveState(Context context) {
		GameStorage.save(context);
	}

	/** The player's level: the cup reached. */
	public static int getLevel() {
		return PlayerInfo.getInfo().MAP_ID;
	}

	/** Names the race in reports, e.g. "杯赛2-3". */
	public static String getReportName() {
		return "杯赛" + PlayerInfo.getInfo().MAP_ID + "-" + PlayerInfo.getInfo().MAP_ID_INDEX;
	}
}
