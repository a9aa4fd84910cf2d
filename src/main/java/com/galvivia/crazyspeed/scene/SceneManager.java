/*
 * Holds one shared instance for the activity given to init; load shows a full-screen dialog that
 * the back key cannot cancel, and exit dismisses it.
 */
package com.galvivia.crazyspeed.scene;

import android.app.Activity;
import android.app.Dialog;

import com.galvivia.crazyspeed.R;

/**
 * The loading screen shown over the race screen from its creation until the first frame.
 */
public class SceneManager {
	private static SceneManager instance;
	private final Activity activity;
	private Dialog loading;

	private SceneManager(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Replaces any earlier instance; getInstance returns null until this has run.
	 */
	public static void init(Activity activity) {
		instance = new SceneManager(activity);
	}

	public static SceneManager getInstance() {
		return instance;
	}

	public void load() {
		loading = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		loading.setContentView(R.layout.race_loading);
		loading.setCancelable(false);
		loading.show();
	}

	/**
	 * Needs load to have run first, or loading is null.
	 */
	public void exit() {
		loading.dismiss();
	}
}
