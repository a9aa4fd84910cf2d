/*
 * One-time process setup run from an activity's onCreate: crash handling, app-wide init, skills,
 * save data, reporting, the pay SDK, audio, the persistence database and the game data tables. The
 * static initialized flag is set only after every step returns, so later calls skip everything,
 * while an exception midway leaves it false and the next onCreate starts over. Order matters:
 * GameStorage.load must precede initReport and initAudioAndState, which read PlayerInfo, and
 * initPaySdk must precede initAudioAndState, which may query the pay platform.
 */
package com.galvivia.crazyspeed.main;

import android.app.Activity;
import android.content.Context;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.app.AppInitializer;
import com.galvivia.crazyspeed.common.GameSettingsState;
import com.galvivia.crazyspeed.config.ConfigConstants;
import com.galvivia.crazyspeed.config.ConfigLoader;
import com.galvivia.crazyspeed.config.ChannelConfig;
import com.galvivia.crazyspeed.pay.GamePayManager;
import com.galvivia.crazyspeed.pay.PayChannelFactory;
import com.galvivia.crazyspeed.play.data.PlayDataLoader;
import com.galvivia.crazyspeed.play.shop.ShopManager;
import com.galvivia.crazyspeed.save.PersistenceHelper;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.skill.ToolRegistry;
import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.f3d.audio.SoundManager;
import com.belletra.f3d.config.DebugConfig;
import com.belletra.f3d.debug.CrashHandler;
import com.belletra.f3d.debug.Logger2;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.pay.PaySdkFactory;
import com.belletra.thirdparty.report.Report;

public class GameInitializer {

	private static boolean initialized = false;

	/**
	 * Copies the gift and guide flags from the loaded save into GameSettingsState; it only ever
	 * sets them to true.
	 */
	private static void restoreGuideState() {
		if (PlayerInfo.getInfo().mNewPlayerGift) {
			GameSettingsState.newPlayerGift = true;
		}
		if (PlayerInfo.getInfo().Guide) {
			GameSettingsState.guide = true;
		}
	}

	public static void initGame(Activity activity) {
		if (!initialized) {
			DebugConfig.testMode = false;

			Context applicationContext = activity.getApplicationContext();

			// 初始化程序崩溃处理
			installCrashHandler(applicationContext);

			AppInitializer.init(applicationContext);

			ToolRegistry.initSkills();

			// 读取存盘文件
			Logger2.log("StaticInit", "开始读取存盘文件");
			GameStorage.load(applicationContext);
			Logger2.log("StaticInit", "存盘文件读取完毕");

			initReport(applicationContext);

			// 初始化支付SDK
			initPaySdk(activity);

			// 初始化音效和音乐状态
			initAudioAndState(applicationContext);

			// 初始化持久化系统
			PersistenceHelper.init(applicationContext, ConfigConstants.DATABASE_NAME);

			// Thread.setDefaultUncaughtExceptionHandler keeps only the last handler set, so
			// installing again here restores CrashHandler as the default after the steps above.
			installCrashHandler(applicationContext);

			GameStorage.initItemData(applicationContext);
			GameStorage.initCarData(applicationContext);
			GameStorage.initMapData(applicationContext);

			GameStorage.initMapSaves(applicationContext);

			PlayDataLoader.load(applicationContext);

			ConfigLoader loader = new ConfigLoader();
			loader.load(applicationContext);

			initialized = true;
		}
	}

	/**
	 * Each call builds a new CrashHandler with a CrashReporter listener and replaces the
	 * process-wide default; PayInitListener calls this again when the pay SDK finishes
	 * initializing.
	 */
	public static void installCrashHandler(Context context) {
		CrashHandler excHandler = new CrashHandler(context);
		excHandler.setListener(new CrashReporter());
		Thread.setDefaultUncaughtExceptionHandler(excHandler);
	}

	// 确保这些音效已经加载
	private static void ensureDefaultSounds() {
		// Each sound is loaded only if SoundManager does not already hold it, so repeated calls do
		// not load it twice.
		if (!SoundManager.getInstance().isLoaded(R.raw.cg)) {
			SoundManager.getInstance().load(R.raw.cg);
		}

		if (!SoundManager.getInstance().isLoaded(R.raw.cg2)) {
			SoundManager.getInstance().load(R.raw.cg2);
		}

		if (!SoundManager.getInstance().isLoaded(R.raw.cg3)) {
			SoundManager.getInstance().load(R.raw.cg3);
		}

		if (!SoundManager.getInstance().isLoaded(R.raw.startgame)) {
			SoundManager.getInstance().load(R.raw.startgame);
		}

		if (!SoundManager.getInstance().isLoaded(R.raw.timer)) {
			SoundManager.getInstance().load(R.raw.timer);
		}
	}

	private static void initPaySdk(Activity activity) {
		// PauseMusicHandler pauses music while a payment runs; the listeners set below reinstall
		// the crash handler on pay init and report requests and successes.
		PayManager.createSingleton(activity, new PayChannelFactory(), new PauseMusicHandler());
		PayManager.getSingleton().setPayInfo(ShopManager.getInstance().getPaySdk());
		PayManager.getSingleton().setOnPayInitListener(new PayInitListener());
		PayManager.getSingleton().setOnPaySuccessListener(new PaySuccessListener());
		PayManager.getSingleton().setOnPayRequestListener(new PayRequestListener());

		// Created here; ActivityLifecycleHelper sets its activity right after initGame returns.
		GamePayManager.createInstance(activity);
	}

	private static void initAudioAndState(Context context) {
		// 初始化声音管理器
		SoundManager.init(context);
		MusicPlayer.init(context);

		// With the GAME_BASE pay SDK the platform's music setting replaces the saved voice flag
		// and is saved at once.
		if (ChannelConfig.paySdkType == PaySdkFactory.PaySdkType.GAME_BASE) {
			PlayerInfo.getInfo().isVoiceEnable = PayManager.getSingleton().getPlatform().isMusicEnabled();
			GameStorage.save(context.getApplicationContext());
		}

		// With voice off both players are disabled and music stopped before the default sounds are
		// loaded below.
		if (!PlayerInfo.getInfo().isVoiceEnable) {
			SoundManager.getInstance().disable();
			MusicPlayer.getInstance().disable();
			MusicPlayer.getInstance().stop();
		}

		ensureDefaultSounds();
	}

	private static void initReport(Context context) {
		Report.init(context, ChannelConfig.channel, "YOUR_REPORT_APP_ID",
				"YOUR_REPORT_APP_KEY");

		// Runs after GameStorage.load, since it reads the gift and guide flags from PlayerInfo.
		restoreGuideState();
	}

}
