/*
 * Hosts the 3D race: the GL surface is placed in race_container, and race data is built from the
 * intent's "gameData" extra. handleGameMessage turns game messages into pause, resume or restart,
 * or into leaving for another screen. Each exit route follows the same order: prepareToLeave saves
 * and finishes, then beforeSwitch, startActivity and afterSwitch, which subclasses can override.
 * Threads waiting on the StartAnimationView.class monitor are woken through the static
 * resumePending flag, either when the race resumes or when window focus returns after a pause. A
 * restart waits on the Race.class monitor.
 */
package com.galvivia.crazyspeed.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.widget.RelativeLayout;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.config.CarGameConfig;
import com.galvivia.crazyspeed.config.Console;
import com.galvivia.crazyspeed.debug.DebugWindowService;
import com.galvivia.crazyspeed.debug.PerformanceProfilingWindow;
import com.galvivia.crazyspeed.play.Race;
import com.galvivia.crazyspeed.play.data.GameData;
import com.galvivia.crazyspeed.play.data.PlayDataManager;
import com.galvivia.crazyspeed.play.data.RaceDescriptor;
import com.galvivia.crazyspeed.play.data.RaceSession;
import com.galvivia.crazyspeed.play.goldrace.GoldRaceConfig;
import com.galvivia.crazyspeed.scene.RaceSceneLoader;
import com.galvivia.crazyspeed.scene.SceneManager;
import com.galvivia.crazyspeed.common.GameSettingsState;
import com.galvivia.crazyspeed.util.GameLauncher;
import com.galvivia.crazyspeed.view2d.challenge.Challenge;
import com.galvivia.crazyspeed.view2d.game.GameViewManager;
import com.galvivia.crazyspeed.view2d.game.StartAnimationView;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.selectcar.SelectCar;
import com.galvivia.crazyspeed.view2d.selectmap.SelectMap;
import com.galvivia.crazyspeed.view2d.skill.TasksAndTools;
import com.galvivia.crazyspeed.view2d.skill.ToolsEnhance;
import com.galvivia.crazyspeed.view2d.streng.CarStreng;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.f3d.components.SceneLoader;
import com.belletra.f3d.config.GameConfig;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.debug.Check;
import com.belletra.f3d.debug.Logger;
import com.belletra.f3d.debug.Logger2;
import com.belletra.f3d.framework.GameActivity;
import com.belletra.f3d.framework.GameRegistry;
import com.belletra.thirdparty.pay.PayManager;

import java.util.Date;

public class RaceActivity extends GameActivity {

	/**
	 * Set by prepareToLeave so that messages arriving while the activity is leaving are dropped by
	 * handleGameMessage; reset in onCreate.
	 */
	private boolean leavingRace = false;

	private RaceSession raceInfo;

	/**
	 * Makes releaseGame run its teardown at most once.
	 */
	private boolean finishing;

	/**
	 * Static. Set on pause and cleared, under the StartAnimationView.class monitor, as the threads
	 * waiting on it are woken.
	 */
	public static boolean resumePending;

	/**
	 * While false, back presses, game pause and game resume rendering are all ignored.
	 */
	boolean gameStarted = false;
	/**
	 * Time from System.nanoTime() taken on a multiplayer pause; -1 means no check is pending.
	 */
	private long pkCheckTime = -1;

	private void returnToTools() {
		Logger.log("return to select tool");

		prepareToLeave();

		beforeSwitch();

		Intent intent = new Intent(getApplicationContext(), TasksAndTools.class);
		// The car id is sent as a String extra, not an int.
		intent.putExtra("from", PlayerInfo.getInfo().CAR_ID + "");
		Logger.log("from " + "1 " + PlayerInfo.getInfo().CAR_ID);
		startActivity(intent);

		afterSwitch();
	}

	final void show2DView() {
		Logger2.info("msg", "show2DView");
		GameViewManager.getInstance().attachView();
	}

	private void initScene() {
		SceneManager.init(this);
		SceneManager.getInstance().load();
	}

	final void restoreView() {
		GameViewManager.getInstance().onRaceResume();
	}

	private void startPkOnlineCheck() {
		// Only multiplayer races that are not in the middle of a payment start the clock.
		if (raceInfo.getDescriptor().mode == RaceDescriptor.RaceMode.MULIT && !PayManager.getSingleton().isPaying()) {
			Logger2.log("gold", "start pk online check");
			pkCheckTime = System.nanoTime();

		}
	}

	private void initRaceData(GameData data) {
		GoldRaceConfig.bigGold = data.getBigGold();
		Logger2.log("gold", "gen big gold: " + GoldRaceConfig.bigGold);

		PlayDataManager.init(this, data);
	}

	/**
	 * The state value is passed on to SelectMap as the "state" extra.
	 */
	private void returnToMapWithState(int state) {
		prepareToLeave();

		beforeSwitch();

		Intent intent = new Intent(getApplicationContext(), SelectMap.class);
		intent.putExtra("state", state);
		startActivity(intent);

		afterSwitch();
	}

	private void returnToChallenge(int pkType) {
		Logger.log("return to challenge");

		// The rank is read first, before prepareToLeave starts finishing the activity.
		int raceRank = GameViewManager.getInstance().getPlayerRank();

		prepareToLeave();

		beforeSwitch();

		Challenge.pkType = pkType;
		Intent intent = new Intent(getApplicationContext(), Challenge.class);
		intent.putExtra("backFromRace", true);
		intent.putExtra("ranking", raceRank);

		startActivity(intent);

		afterSwitch();
	}

	private void releaseView() {
		GameViewManager.getInstance().release();
	}

	/**
	 * States -3, -2 and -1 all return to map selection with the state attached. State 0 moves on
	 * to the next map when there is one, or to tool selection otherwise. Any other state does
	 * nothing.
	 */
	private void next() {
		int state = Util.getNextState();

		switch (state) {
		case -3:
			returnToMapWithState(state);
			break;
		case -2:
			returnToMapWithState(state);
			break;
		case -1:
			returnToMapWithState(state);
			break;
		case 0:
			if (Util.hasNextMap(PlayerInfo.getInfo().MAP_ID)) {
				enterNextLevel();
			} else {
				returnToTools();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * The time away is compared to 20 s in nanoseconds. Paused for 25 s: 25e9 > 20e9, so the
	 * dialog shows. Paused for 10 s: nothing happens. The mark is cleared in both cases, so one
	 * pause is checked once.
	 */
	private void checkPkTimeout() {
		if (pkCheckTime != -1) {
			if (System.nanoTime() - pkCheckTime > 20000000000L) {// 大于20秒
				showPkDisconnectDialog();
			}
			pkCheckTime = -1;
		}
	}

	private void enterNextLevel() {
		Logger.log("进入下一关：" + PlayerInfo.getInfo().MAP_ID + "/" + PlayerInfo.getInfo().MAP_ID_INDEX);

		prepareToLeave();
		beforeSwitch();

		GameLauncher.launch(this, GameData.create(RaceDescriptor.RaceMode.SINGLE));

		afterSwitch();
	}

	/**
	 * The dialog is built on PlayDataManager's activity and can't be cancelled or dismissed by
	 * touching outside. Its only way out is the RaceQuitListener button. Any pause dialog is
	 * dismissed first.
	 */
	private void showPkDisconnectDialog() {
		Logger2.log("gold", "dismiss pause dialog");

		// 2分钟后可以复仇
		if (raceInfo.getDescriptor().mode == RaceDescriptor.RaceMode.MULIT && raceInfo.getDescriptor().mulitType == 1) {
			Date date = new Date();
			// Current time plus 2 × 60 × 1000 = 120000 ms.
			PlayerInfo.getInfo().revengedate = date.getTime() + 2 * 60 * 1000;
		}

		GameViewManager.getInstance().dismissDialog();
		AlertDialog dialog = new AlertDialog.Builder(PlayDataManager.getInstance().getActivity()).setNeutralButton("确定", new RaceQuitListener(this))
				.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("等待时间过久，网络连接已断开！");

		dialog.show();
		return;
	}

	private void pauseGame() {
		getGameContext().getGameController().pause();
		MusicPlayer.getInstance().pause();
	}

	/**
	 * Shared first step of every exit route. Single-player races record equipment use. Then
	 * storage is saved, GameSettingsState.bound is cleared and the activity finishes. The next
	 * screen is started only after this.
	 */
	private void prepareToLeave() {
		leavingRace = true;

		if (raceInfo.getDescriptor().mode == RaceDescriptor.RaceMode.SINGLE) {
			// Reads the session from PlayDataManager rather than raceInfo; both come from the same
			// getSession() call made in onCreate.
			TasksAndTools.recordEquipUse(PlayDataManager.getInstance().getSession().getDescriptor().getEquipItemInfo().getItems());
		}

		GameStorage.save(this);

		GameSettingsState.bound = false;

		finish();
	}

	private void releaseAll() {
		Logger.log("release all!");

		// The controller's updater is cleared whether or not the 2D view is released below.
		getGameContext().getGameController().setUpdater(null);

		// A next race in this process may have made its own by now.
		if (PlayDataManager.getInstance().getActivity() == this) {
			Logger.log("destroy 2d view!");
			releaseView();
			PlayDataManager.getInstance().release();
		}
	}

	/**
	 * Waiters must hold the same StartAnimationView.class monitor; the flag is cleared before
	 * notifyAll so that threads wake to see it false.
	 */
	private void notifyRaceWaiters() {
		synchronized (StartAnimationView.class) {
			Logger.log("notify RaceActivity");
			resumePending = false;
			StartAnimationView.class.notifyAll();
		}
	}

	/**
	 * Music and the game controller resume first, then any threads blocked on
	 * StartAnimationView.class are woken.
	 */
	private void resumeGame() {
		MusicPlayer.getInstance().resume();

		Logger.log("resume game 1");
		getGameContext().getGameController().resume();

		// 唤醒线程
		notifyRaceWaiters();
		resumePending = false;
	}

	private void returnToCarEnhance() {
		Logger.log("return to enchance car");

		prepareToLeave();

		beforeSwitch();

		Intent intent = new Intent(getApplicationContext(), CarStreng.class);
		intent.putExtra("index", PlayerInfo.getInfo().CAR_ID);

		if (raceInfo.getDescriptor().mode == RaceDescriptor.RaceMode.SINGLE) {
			intent.putExtra("type", "normal");
		} else {
			intent.putExtra("type", "challenge");
		}

		startActivity(intent);

		afterSwitch();
	}

	private void returnToSkillEnhance() {
		Logger.log("return to enchance skill");

		prepareToLeave();

		beforeSwitch();

		Intent intent = new Intent(getApplicationContext(), ToolsEnhance.class);
		intent.putExtra("flag", true);
		startActivity(intent);

		afterSwitch();
	}

	private void returnToSelectCar() {
		Logger.log("return to select car");

		prepareToLeave();

		beforeSwitch();

		Intent intent = new Intent(getApplicationContext(), SelectCar.class);
		intent.putExtra("from", "race");

		if (raceInfo.getDescriptor().mode == RaceDescriptor.RaceMode.SINGLE) {
			intent.putExtra("type", "normal");
		} else {
			intent.putExtra("type", "challenge");
		}

		switch (PlayerInfo.getInfo().CAR_ID) {
		case 0:
			intent.putExtra("suggest", "2");
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			intent.putExtra("suggest", "5");
			break;
		case 5:
			intent.putExtra("suggest", "6");
			break;
		case 6:
		case 7:
			intent.putExtra("suggest", "7");
			break;

		default:
			intent.putExtra("suggest", "7");
			break;
		}

		startActivity(intent);

		afterSwitch();
	}

	private void returnToSelectMap() {
		Logger.log("return to seclect map");

		prepareToLeave();

		beforeSwitch();

		startActivity(new Intent(getApplicationContext(), SelectMap.class));

		afterSwitch();
	}

	@Override
	public void onDrawFirstFrame() {
		Logger.log("on draw first frame");
		// Posting to the GL view runs RaceStartRunnable on the UI thread once the first frame has
		// been drawn.
		getRenderSurface().getView().post(new RaceStartRunnable(this));

		// The profiling window gets the world and controller through static fields before it is
		// started.
		if (Console.getInstance().isProfilingEnabled()) {
			PerformanceProfilingWindow.world = getGameContext().getWorld();
			Check.notNull(PerformanceProfilingWindow.world);

			PerformanceProfilingWindow.gameController = getGameContext().getGameController();
			DebugWindowService.startWindow(getApplicationContext(), PerformanceProfilingWindow.class);
		}
	}

	@Override
	protected void addGLSurfaceView(GLSurfaceView gLSurfaceView) {
		final RelativeLayout container = (RelativeLayout) findViewById(R.id.race_container);
		container.addView(gLSurfaceView);
	}

	@Override
	protected void handleGameMessage(Message msg) {
		// After a leave has begun, every message, including ones the switch would reject, is
		// dropped.
		if (leavingRace) {
			return;
		}

		switch (msg.what) {
		case 3400:
			Logger.log("pause game 1");
			pauseGame();

			// An arg1 of 1 also shows the quit dialog; other values pause without it.
			if (msg.arg1 == 1) {
				GameViewManager.getInstance().showQuitDialog();
				Logger.log("show pause game menu");
			}
			break;

		case 3401:
			MusicPlayer.getInstance().resume();
			resumeGame();
			break;

		case 3402:
			GameSettingsState.bound = false;
			Logger.log("restart game 1");
			resumeGame();

			// 通知比赛重置，并等待比赛线程唤醒
			synchronized (Race.class) {
				// "CAR_V24" is the same name getGameName returns.
				GameRegistry.get("CAR_V24").sendMessage(3402, null);
				while (true) {
					try {
						Race.class.wait();

						break;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			GameViewManager.getInstance().resetRace();
			restoreView();
			break;

		case 3403:
			returnToSelectMap();
			break;

		case 3404:
			returnToCarEnhance();
			break;
		case 3405:
			returnToSelectCar();
			break;
		case 3406:
			next();
			break;

		case 3407:
			returnToSkillEnhance();
			break;

		case 3408: {
			returnToChallenge(0);
		}
			break;
		case 3409: {
			returnToChallenge(1);
		}
			break;

		default:
			// Unknown codes are not ignored; they throw.
			throw new RuntimeException("undefined msg: " + msg.what);
		}
	}

	protected void afterSwitch() {
		Logger.log("after switching to other activity");
	}

	protected void beforeSwitch() {
		Logger.log("before switching to other activity");
	}

	@Override
	protected GameConfig createConfig() {
		return new CarGameConfig();
	}

	@Override
	protected String getGameName() {
		return "CAR_V24";
	}

	@Override
	protected SceneLoader createSceneLoader() {
		return new RaceSceneLoader();
	}

	@Override
	protected boolean useCustomLayout() {
		return true;
	}

	@Override
	protected void releaseGame() {
		// Teardown order: lifecycle helper, then releaseAll, then clearing resumePending, the
		// profiling window and finally the music player.
		if (finishing) {
			return;
		}

		finishing = true;
		ActivityLifecycleHelper.onActivityDestroy(this);
		releaseAll();
		resumePending = false;

		if (Console.getInstance().isProfilingEnabled()) {
			DebugWindowService.stopWindow(getApplicationContext(), PerformanceProfilingWindow.class);
		}

		MusicPlayer.getInstance().release();
	}

	@Override
	protected void onGamePause() {
		Logger.log("on game pause");
		// Pauses and shows the quit dialog only when the controller is not already paused and the
		// race has started.
		if (getGameContext().getGameController().getState() != GameController.GameState.PAUSE) {
			if (gameStarted) {
				Logger2.log("gold", "pause 3d game ");

				pauseGame();
				GameViewManager.getInstance().showQuitDialog();
			}

		}
	}

	@Override
	protected void onGameResume() {
		if (gameStarted) {
			getGameContext().getGameController().resumeRendering();
		}
	}

	@Override
	public void onBackPressed() {
		// Before the race starts, back presses are swallowed and do nothing.
		if (gameStarted) {
			pauseGame();
			GameViewManager.getInstance().showQuitDialog();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityLifecycleHelper.onActivityCreate(this);

		initScene();

		leavingRace = false;
		// The layout has to be set before useCustomLayout's addGLSurfaceView can find
		// race_container.
		setContentView(R.layout.race_container);

		// The intent must carry a "gameData" extra. initRaceData initialises PlayDataManager,
		// which must happen before getSession() is read.
		final GameData gameData = (GameData) getIntent().getParcelableExtra("gameData");
		initRaceData(gameData);

		raceInfo = PlayDataManager.getInstance().getSession();

		setupGame();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		releaseGame();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Set on every pause; it is cleared when focus returns, by resumeGame, or on release.
		resumePending = true;
		ActivityLifecycleHelper.onActivityPause(this);

		startPkOnlineCheck();
	}

	@Override
	protected void onResume() {
		super.onResume();

		ActivityLifecycleHelper.onActivityResume(this);

		// Pairs with startPkOnlineCheck in onPause: a multiplayer pause longer than 20 s ends in
		// the disconnect dialog.
		checkPkTimeout();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityLifecycleHelper.onActivityStop(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Focus returning after a pause wakes the waiting threads once; focus changes without a
		// pending resume don't.
		if (resumePending && hasFocus) {
			notifyRaceWaiters();
			resumePending = false;
		}

		super.onWindowFocusChanged(hasFocus);
	}
}
