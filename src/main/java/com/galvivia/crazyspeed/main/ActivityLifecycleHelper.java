/*
 * Static hooks that activity lifecycle callbacks (as in BaseGameActivity) call so that logging,
 * the shared settings state, session and account reporting, MobclickAgent page tracking and both
 * pay managers follow whichever activity is in front. Create and resume both point
 * GameSettingsState and the pay managers at the given activity. The one mutable field, pauseDepth,
 * goes up on each pause and down on each resume, so a matched pause/resume pair returns it to its
 * start value of 1.
 */
package com.galvivia.crazyspeed.main;

import android.app.Activity;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.common.GameSettingsState;
import com.galvivia.crazyspeed.pay.GamePayManager;
import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.f3d.debug.Logger;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.report.Report;
import com.umeng.analytics.MobclickAgent;

public final class ActivityLifecycleHelper {

	private static int pauseDepth = 1;

	/**
	 * The fully qualified class name serves both the log lines and the MobclickAgent page name, so
	 * onPageStart and onPageEnd for one activity use the same key.
	 */
	public static String getActivityName(Activity activity) {
		return activity.getClass().getName();
	}

	public static void playIntroSound() {
		MusicPlayer.getInstance().play(R.raw.intro_bgm, true);
	}

	public static void playResultSound() {
		MusicPlayer.getInstance().play(R.raw.score_bgm, true);
	}

	public static void onActivityCreate(Activity activity) {
		Logger.log(getActivityName(activity) + " onCreate");
		Logger.log("task id: " + activity.getTaskId());

		GameSettingsState.attach(activity);

		// initGame returns at once after its first full run, so calling it from every onCreate
		// only initializes the game once per process.
		GameInitializer.initGame(activity);

		// Runs after initGame, which is where the PayManager singleton and the GamePayManager
		// instance are created on the first call.
		PayManager.getSingleton().setContext(activity);
		GamePayManager.getInstance().setActivity(activity);
	}

	public static void onActivityDestroy(Activity activity) {
		Logger.log(getActivityName(activity) + " onDestory");
	}

	public static void onActivityPause(Activity activity) {
		Logger.log(getActivityName(activity) + " onPause");

		GameSettingsState.onPause();
		Report.Session.onPause(activity);
		MobclickAgent.onPageEnd(getActivityName(activity));
		MobclickAgent.onPause(activity);

		pauseDepth++;
	}

	public static void onActivityResume(Activity activity) {
		Logger.log(getActivityName(activity) + " onResume");

		// Attached again on resume because another activity may have been created and attached
		// while this one was in the background.
		GameSettingsState.attach(activity);

		GameSettingsState.onResume();

		Report.Session.onResume(activity);
		Report.Account.onResume(activity);
		// The level is read after GameSettingsState.onResume so the account report gets the value
		// current at resume.
		int level = GameSettingsState.getLevel();
		Logger.log("set LV: " + level);
		Report.Account.setLevel(level);

		MobclickAgent.onPageStart(getActivityName(activity));
		MobclickAgent.onResume(activity);

		PayManager.getSingleton().setContext(activity);
		GamePayManager.getInstance().setActivity(activity);

		pauseDepth--;
	}

	public static void onActivityStop(Activity activity) {
		Logger.log(getActivityName(activity) + " onStop");
	}

}
