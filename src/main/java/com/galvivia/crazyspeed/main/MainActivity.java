/*
 * Main menu screen. onCreate does setup once per process: new-player logging and a save-data
 * upgrade. It then builds the layout and has DailyRewardManager show the new-player gift and check
 * the hourly and seven-day rewards. Handlers that take a View mostly play a click sound, set
 * GameStorage.keepMusicPlaying and open another screen. Back, the exit handler and a result with
 * request code 1 lead to the quit dialog or to quitGame. onResume refreshes the voice icon, the
 * gift button and the toggle button's visibility, so changes made on other screens show when the
 * menu comes back.
 */
package com.galvivia.crazyspeed.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.config.FeatureConfig;
import com.galvivia.crazyspeed.exchange.DefaultExchangeHandler;
import com.galvivia.crazyspeed.exchange.ExchangeHandler;
import com.galvivia.crazyspeed.save.PersistenceHelper;
import com.galvivia.crazyspeed.common.GameSettingsState;
import com.galvivia.crazyspeed.view2d.about.About;
import com.galvivia.crazyspeed.view2d.challenge.Challenge;
import com.galvivia.crazyspeed.view2d.help.Help;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.set.Set;
import com.galvivia.crazyspeed.view2d.skill.ToolsEnhance;
import com.galvivia.crazyspeed.view2d.store.StoreBuyGold;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.belletra.f3d.audio.MusicPlayer;
import com.belletra.f3d.audio.SoundManager;
import com.belletra.f3d.config.RuntimeFlags;
import com.belletra.f3d.debug.Check;
import com.belletra.f3d.debug.Logger;
import com.belletra.gui.customview.ImageButton2;
import com.belletra.thirdparty.pay.PayManager;

import java.util.Date;

import org.json.JSONObject;

public class MainActivity extends BaseGameActivity {

	/**
	 * Static, so it outlives this activity: the block it guards in onCreate runs on the first
	 * creation in a process only, not when the menu is rebuilt.
	 */
	private static boolean firstCreateDone = false;

	/**
	 * Created in onCreate; onDestroy checks it for null in case onCreate did not get that far.
	 */
	private DailyRewardManager giftManager;

	private ImageButton2 toggleButton;

	private ExchangeHandler exchangeHandler = null;

	/**
	 * Builds a JSON string with "mac" and "device_id". The id falls back from the telephony device
	 * id to the MAC address, and then to ANDROID_ID, whenever the previous value is null or empty.
	 * Any exception on the way, for example a null service, leaves the result null.
	 */
	public static String getDeviceInfoJson(Context context) {
		String deviceInfoJson = null;
		try {
			JSONObject json = new JSONObject();

			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);

			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}

			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

			}

			json.put("device_id", device_id);

			deviceInfoJson = json.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceInfoJson;
	}

	/**
	 * finish() alone would keep the process alive. System.exit(0) then ends it, and the music
	 * player is released first.
	 */
	final void quitGame() {
		MusicPlayer.getInstance().release();

		finish();
		System.exit(0);
	}

	/**
	 * Shows the minutes left until the hourly login gift. Example: a last login 45 minutes ago
	 * gives elapsed 45, so the message says 15. A stored time of 0 is treated as no previous login
	 * and shows 60. The dialog can't be cancelled, so only its button closes it.
	 */
	final void showLoginCountdown() {

		long lastTime = PlayerInfo.getInfo().mLastLoginDate;

		Date curDate = new Date();
		long curTime = curDate.getTime();

		// Milliseconds to whole minutes, with the remainder truncated by integer division.
		long elapsed = (curTime - lastTime) / 1000 / 60;
		if (lastTime == 0) {
			elapsed = 0;
		}

		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setMessage("" + (60 - elapsed) + "分钟后再次登录即可获得一份神秘礼物哦！");
		b.setPositiveButton("确定", new ExitConfirmListener(this));
		Dialog d = b.create();
		d.setCancelable(false);
		d.show();
	}

	private void logNewPlayer() {
		if (isNewPlayer()) {
			Logger.log("new player");
		}
	}

	private boolean isNewPlayer() {
		return PlayerInfo.getInfo().mNewPlayerGift;
	}

	private void updateVoiceIcon() {
		ImageView voiceBtn = (ImageView) findViewById(R.id.main_voice);
		if (PlayerInfo.getInfo().isVoiceEnable) {
			voiceBtn.setImageResource(R.drawable.sound_normal);
		} else {
			voiceBtn.setImageResource(R.drawable.sound_mute);
		}
	}

	/**
	 * Confirmation dialog used by both the exit button and the back key. The confirm action is
	 * handled by ShowRewardListener.
	 */
	private void exit() {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setNegativeButton("取消", new DismissListener(this));
		b.setMessage("是否退出游戏？");
		b.setNeutralButton("确定", new ShowRewardListener(this));

		AlertDialog d = b.create();
		d.show();
	}

	/**
	 * Runs from both onCreate and onResume. The highlighted image and background are only applied
	 * while the gift count is positive; otherwise the button keeps its layout images.
	 */
	private void initGiftButton() {
		ImageButton giftBtn = (ImageButton) findViewById(R.id.main_gift);
		if (PlayerInfo.getInfo().getGiftCount() > 0) {
			giftBtn.setImageResource(R.drawable.main_gift_click);
			giftBtn.setBackgroundResource(R.drawable.button_back_style);
		}

		giftBtn.setOnClickListener(new NavigatorClickListener(this));
	}

	/**
	 * GONE removes the button from layout instead of just hiding it. The null check covers calls
	 * made before onCreate has looked the button up.
	 */
	public void setButtonVisible(boolean visible) {
		if (toggleButton != null) {
			int visibility = visible ? View.VISIBLE : View.GONE;
			toggleButton.setVisibility(visibility);
		}

	}

	public void about(View view) {
		SoundManager.getInstance().play(R.raw.page_jump);

		GameStorage.keepMusicPlaying = true;
		Util.startActivity(this, About.class);
	}

	/**
	 * Disabling the view stops a second tap from firing again before finish() takes effect. The
	 * menu finishes before Challenge opens, so it is not left underneath it.
	 */
	public void beginGame(View view) {
		SoundManager.getInstance().play(R.raw.page_jump);

		GameStorage.keepMusicPlaying = true;
		view.setEnabled(false);
		finish();
		startActivity(new Intent(getApplicationContext(), Challenge.class));
	}

	/**
	 * The handler is created lazily on first use and reused for later taps.
	 */
	public void exchange(View view) {
		if (exchangeHandler == null) {
			exchangeHandler = new DefaultExchangeHandler(this);
		}

		exchangeHandler.start();

	}

	public void exit(View view) {
		SoundManager.getInstance().play(R.raw.page_jump);

		exit();
	}

	public void help(View view) {
		SoundManager.getInstance().play(R.raw.page_jump);

		GameStorage.keepMusicPlaying = true;
		Util.startActivity(this, Help.class);
	}

	public void mainMore(View view) {
		PayManager.getSingleton().getPlatform().viewMoreGames(this);
	}

	/**
	 * Toggles sound for both music and effects. Turning it off mutes and stops both players.
	 * Turning it on unmutes, replays the intro sound and then unmutes effects. The new setting is
	 * written to storage right away.
	 */
	public void mainVoice(View view) {
		ImageView voiceBtn = (ImageView) view;
		if (PlayerInfo.getInfo().isVoiceEnable) {
			PlayerInfo.getInfo().isVoiceEnable = false;
			MusicPlayer.getInstance().mute();
			MusicPlayer.getInstance().stop();
			SoundManager.getInstance().mute();
			SoundManager.getInstance().stopAll();
			voiceBtn.setImageResource(R.drawable.sound_mute);
		} else {
			PlayerInfo.getInfo().isVoiceEnable = true;
			MusicPlayer.getInstance().unmute();
			ActivityLifecycleHelper.playIntroSound();
			SoundManager.getInstance().unmute();

			voiceBtn.setImageResource(R.drawable.sound_normal);

		}

		GameStorage.save(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is handled, and it quits the app; every other result is ignored.
		switch (requestCode) {
		case 1:
			quitGame();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		exit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is already off while the base activity
		// initialises.
		RuntimeFlags.enabled = false;
		Check.begin("MainActivity onCreate");
		super.onCreate(savedInstanceState);
		if (!firstCreateDone) {
			logNewPlayer();
			firstCreateDone = true;
			PersistenceHelper p = PersistenceHelper.getInstance();
			// Migrates saved data from the stored version, narrowed from long to int.
			p.upgrade((int) p.getStoredVersion());
		}
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.main_list);

		toggleButton = (ImageButton2) findViewById(R.id.button_main_toggle);

		// The three reward steps run in this order on every creation: the new-player gift view,
		// the hourly reward check, then the seven-day reward check.
		giftManager = new DailyRewardManager(this);

		giftManager.showNewPlayerGiftView();

		giftManager.checkHourlyReward();

		com.belletra.base.info.log.Logger.log("ledou", "give7DayGift onCreate");
		giftManager.checkSevenDayReward();

		Check.end("MainActivity onCreate");

		initGiftButton();

		com.umeng.a.b.a(false);
		Log.d("device", String.valueOf(getDeviceInfoJson(this)));

		com.umeng.update.c.a();
		com.umeng.update.c.b(false);
		com.umeng.update.c.a(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return false;
	}

	/**
	 * Asks the gift manager for network data as the menu is destroyed, but only when onCreate got
	 * as far as creating the manager.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (giftManager != null) {
			giftManager.requestNetData();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// New players' settings state is saved on every resume.
		if (isNewPlayer()) {
			GameSettingsState.saveState(this);
		}

		updateVoiceIcon();

		initGiftButton();

		String show = FeatureConfig.getToggleValue(this);
		// The toggle is shown only when the configured value is exactly "1"; null or any other
		// string hides it.
		setButtonVisible(show != null && show.compareTo("1") == 0);
	}

	@Override
	public void openOptionsMenu() {
		super.openOptionsMenu();
	}

	public void set(View view) {
		SoundManager.getInstance().play(R.raw.page_jump);

		GameStorage.keepMusicPlaying = true;
		Util.startActivity(this, Set.class);
	}

	public void skill(View view) {
		SoundManager.getInstance().play(R.raw.page_jump);

		GameStorage.keepMusicPlaying = true;
		startActivity(new Intent(getApplicationContext(), ToolsEnhance.class));
	}

	public void store(View view) {
		SoundManager.getInstance().play(R.raw.page_jump);

		GameStorage.keepMusicPlaying = true;
		startActivity(new Intent(getApplicationContext(), StoreBuyGold.class));
	}
}
