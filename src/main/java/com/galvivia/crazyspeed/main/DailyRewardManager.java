/*
 * Drives three login rewards for one activity: the new player gift, a random item bonus granted at
 * most once an hour, and a seven-day gift streak. The hourly and seven-day checks do nothing until
 * the new player gift is claimed, and claiming it through NewPlayerGiftClickListener runs the
 * seven-day check right away. Streak progress lives in the "reward7day" preferences as a day count
 * and last claim time, while the gift flag and hourly timestamp live in PlayerInfo and are saved
 * through GameStorage. Dialog listeners call back into the package-private methods to pay out and
 * record each claim.
 */
package com.galvivia.crazyspeed.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import com.a.a.a.y;
import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.view2d.dialog.ItemRewardDialogBuilder;
import com.galvivia.crazyspeed.view2d.dialog.SevenDayDialogBuilder;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.belletra.base.info.log.Logger;
import com.belletra.base.util.DateUtil;
import com.belletra.base.util.NumberUtil;
import com.belletra.f3d.debug.Check;
import com.belletra.net.NetManager;
import com.belletra.thirdparty.report.Report;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public final class DailyRewardManager {

	/**
	 * Filled by generateRewardItems with keys item1 to item3 mapped to the amounts just granted;
	 * the hourly dialog builder receives it to display them.
	 */
	private HashMap rewardItems = new HashMap();
	private Dialog dialog;
	/**
	 * Static, so once the seven-day notice is handled no manager instance shows it again in this
	 * process.
	 */
	private static boolean noticeShown = false;

	// Activity 引用
	Activity activity;
	/**
	 * Number of seven-day gifts already claimed, as loaded from preferences by loadRewardState.
	 */
	int rewardDay = 0;
	/**
	 * True only when a claim time is stored and DateUtil.daysSince gives 0 days for it, meaning a
	 * gift was already claimed today.
	 */
	private boolean claimable = false;
	/**
	 * Formats the claim time stored under "login", which loadRewardState later passes to
	 * DateUtil.daysSince.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public DailyRewardManager(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Stores the next day count and the current time as strings, e.g. claiming with rewardDay 2
	 * saves day "3"; commit() writes synchronously before returning.
	 */
	void saveRewardDay(int rewardDay) {
		SharedPreferences prefs = activity.getSharedPreferences("reward7day", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("day", (new StringBuilder()).append(rewardDay + 1).toString());
		editor.putString("login", dateFormat.format(new Date()));
		editor.commit();
	}

	/**
	 * False when there is no active network or the active one is not connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
		if (networkinfo == null || !networkinfo.isConnected())
			return false;
		return true;
	}

	private void loadRewardState() {
		SharedPreferences prefs = activity
				.getSharedPreferences("reward7day", 0);
		String day = prefs.getString("day", null);
		String loginTime = prefs.getString("login",
				null);
		// claimable starts true and is cleared when no claim time is stored or that time is at
		// least a day back.
		claimable = true;
		if (loginTime == null) {
			claimable = false;
		} else if (DateUtil.daysSince(loginTime) > 0) {
			claimable = false;
		}
		rewardDay = NumberUtil.toInt(day);
	}

	final void giveSevenDayGift() {
		Logger.log("ledou", (new StringBuilder()).append(
				"give7DayGift rewardDay = ").append(rewardDay).toString());
		// Pays (rewardDay + 1) * 100000 of item type 0, so the first day gives 100000 and the
		// sixth 600000; the seventh (rewardDay 6) is fixed at 1000000.
		int amount = (rewardDay + 1) * 10 * 10000;
		if (rewardDay + 1 == 7)
			amount = 1000000;
		Logger.log("ledou", (new StringBuilder()).append(
				"give7DayGift itemType = ").append(0).toString());
		Logger.log("ledou", (new StringBuilder()).append("give7DayGift itemNum = ")
				.append(amount).toString());
		PlayerInfo.addPrize(activity, 0, amount);
	}

	private void showRewardDialog() {
		// No new dialog is built while the previous one is still showing, so repeated checks do
		// not stack dialogs.
		if (dialog == null || !dialog.isShowing()) {
			SevenDayDialogBuilder builder = new SevenDayDialogBuilder(activity, rewardDay);
			builder.setClickListener(new RewardConfirmListener(this));
			dialog = builder.create();
			dialog.show();
		}
	}

	final void markNoticeShown() {
		Logger.log("ledou", (new StringBuilder()).append("getNoticeContent flag = ")
				.append(isNetworkAvailable(activity)).toString());
		// Only the static flag changes state here; the log line just records network availability.
		noticeShown = true;
	}

	final void claimNewPlayerGift() {
		// 新手礼包领取成功
		Toast.makeText(activity, "领取成功！", Toast.LENGTH_SHORT).show();
		// Clearing the flag and saving at once lets checkHourlyReward and checkSevenDayReward
		// start granting rewards from now on.
		PlayerInfo.getInfo().mNewPlayerGift = false;
		GameStorage.save(activity);
		Report.Mission.onTaskBegin("领取新手礼包");
		Report.Mission.onTaskCompleted("领取新手礼包");
	}

	private void generateRewardItems() {
		Random random = y.b;
		// Picks how many item kinds to grant, 1 to 3. Case 2 gives item1 1-5 and item2 1 to max(1,
		// 5 - amount1), e.g. amount1 3 allows item2 1-2 and amount1 5 gives exactly 1. Counts are
		// added to PlayerInfo here, and updateLastLoginDate, called right after in
		// checkHourlyReward, saves them.
		int randomNumber = random.nextInt(3) + 1;
		switch (randomNumber) {
		case 1:
			int amount1 = random.nextInt(5) + 1;
			PlayerInfo.getInfo().setItem1Count(PlayerInfo.getInfo().getItem1Count() + amount1);
			rewardItems.put("item1", amount1);
			rewardItems.put("item2", 0);
			rewardItems.put("item3", 0);
			break;
		case 2:
			amount1 = random.nextInt(5) + 1;
			int amount2 = random.nextInt(Math.max(1, 5 - amount1)) + 1;
			PlayerInfo.getInfo().setItem1Count(PlayerInfo.getInfo().getItem1Count() + amount1);
			PlayerInfo.getInfo().setItem2Count(PlayerInfo.getInfo().getItem2Count() + amount2);
			rewardItems.put("item1", amount1);
			rewardItems.put("item2", amount2);
			rewardItems.put("item3", 0);
			break;
		case 3:
			amount1 = random.nextInt(3) + 1;
			// Each bound shrinks by the amounts already drawn, e.g. amount1 1 and amount2 3 leave
			// nextInt(1), so item3 gets 1 and the three total 5.
			amount2 = random.nextInt(5 - amount1 - 1) + 1;
			int amount3 = random.nextInt(5 - amount2 - amount1) + 1;
			PlayerInfo.getInfo().setItem1Count(PlayerInfo.getInfo().getItem1Count() + amount1);
			PlayerInfo.getInfo().setItem2Count(PlayerInfo.getInfo().getItem2Count() + amount2);
			PlayerInfo.getInfo().setItem3Count(PlayerInfo.getInfo().getItem3Count() + amount3);
			rewardItems.put("item1", amount1);
			rewardItems.put("item2", amount2);
			rewardItems.put("item3", amount3);
			break;
		default:
			// randomNumber is always 1 to 3, so this branch is not reached.
			throw new RuntimeException("随机数错误！");
		}
	}

	private void updateLastLoginDate() {
		PlayerInfo.getInfo().mLastLoginDate = (new Date()).getTime();
		GameStorage.save(activity);
	}

	public void requestNetData() {
		NetManager.getInstance().request(1301);
	}
	
	public void showNewPlayerGiftView(){
		// 检查新手礼包是否领取
		if (PlayerInfo.getInfo().mNewPlayerGift) {
			// The gift layout is inflated from the stub only while the gift is unclaimed; giftBg
			// stays hidden until the button click shows it and hides the stub.
			View giftBg = activity.findViewById(R.id.gift_bottom_bg);
			ViewStub stub = (ViewStub) activity
					.findViewById(R.id.gift_stub);
			Check.notNull(stub);
			View container = stub.inflate();
			View giftButton = container.findViewById(R.id.btn_gift);
			giftBg.setVisibility(View.INVISIBLE);
			giftButton.setOnClickListener(new NewPlayerGiftClickListener(this, giftButton, giftBg,
					stub));
		} 
	}
	
	public void checkHourlyReward(){
		// 检查是否已经领取了新手礼包
		if (!PlayerInfo.getInfo().mNewPlayerGift) {
			long myLastLoginDate = PlayerInfo.getInfo().mLastLoginDate;
			long now = (new Date()).getTime();
			// 首次登录不发奖，并记录下登录时间
			if (myLastLoginDate == 0) {
				PlayerInfo.getInfo().mLastLoginDate = now;
				updateLastLoginDate();
				myLastLoginDate = now;
			}
			// 每隔1个小时
			if (now - myLastLoginDate >= 1000 * 60 * 60) {
				// 随机生成一组道具
				generateRewardItems();
				// 记录当前时间
				updateLastLoginDate();
				// 显示提示框
				ItemRewardDialogBuilder builder = new ItemRewardDialogBuilder(activity, rewardItems);
				builder.setButtonListener(new RewardDialogListener(this));
				builder.build().show();
			}
		}
	}
	
	public void checkSevenDayReward(){
		// 是否领取新手礼包
		if (!PlayerInfo.getInfo().mNewPlayerGift) {
			if (!noticeShown) {
				loadRewardState();
				// The dialog shows while fewer than seven gifts were claimed and none today;
				// otherwise the notice is marked handled so later checks in this process skip
				// loading.
				if (rewardDay < 7 && !claimable) {
					showRewardDialog();
				} else {
					markNoticeShown();
				}
			}
		}
	}

}
