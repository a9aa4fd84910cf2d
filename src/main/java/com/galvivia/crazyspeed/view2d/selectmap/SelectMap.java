/*
 * Drives the map-selection screen, where the player picks a map and one of up to three races on
 * it. onCreate loads saved progress, finds the views and starts a MapLoader, then draws the
 * current map through changeMap: background, prize slots, cup counters and lock state. Slot
 * selection records the race index, prize type and view in shared fields, and next() checks them
 * to pick a path: buying the map, the buy-cups dialog, the tools screen, a paid race ticket, or an
 * immediate race launch. Payments go through PayManager with callbacks that hold this activity.
 * rewardPending controls whether onResume hands out the completed-map reward.
 */
package com.galvivia.crazyspeed.view2d.selectmap;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.app.AppInitializer;
import com.galvivia.crazyspeed.main.BaseGameActivity;
import com.galvivia.crazyspeed.play.data.GameData;
import com.galvivia.crazyspeed.play.data.RaceDescriptor;
import com.galvivia.crazyspeed.util.GameLauncher;
import com.galvivia.crazyspeed.view2d.dialog.CenterTextDialog;
import com.galvivia.crazyspeed.view2d.dialog.MyDialog3Button.Button;
import com.galvivia.crazyspeed.view2d.dialog.SimpleDialog;
import com.galvivia.crazyspeed.view2d.dialog.TextDialog;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.MapConfig;
import com.galvivia.crazyspeed.view2d.init2d.MapSave;
import com.galvivia.crazyspeed.view2d.init2d.ModelSave;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.init2d.RaceInfo;
import com.galvivia.crazyspeed.view2d.selectcar.ShowOnStartListener;
import com.galvivia.crazyspeed.view2d.selectcar.SelectCar;
import com.galvivia.crazyspeed.view2d.skill.TasksAndTools;
import com.galvivia.crazyspeed.view2d.store.StoreBuyGold;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.belletra.thirdparty.pay.PayManager;
import com.belletra.thirdparty.report.Report;

import java.util.List;

public class SelectMap extends BaseGameActivity {

	private LinearLayout pageIndicator;

	private View mapImage;

	private Dialog dialog;

	private ViewGroup group1;

	private ViewGroup group2;

	private ViewGroup group3;
	private View row1;

	private View row2;

	private View row3;

	private View slot1Icon;

	private View slot2Icon;

	private View slot3Icon;

	private View tag1;

	private View tag2;

	private View tag3;

	/**
	 * When true, onResume runs awardCompletedMap. It is set in onCreate, cleared by pay() and set
	 * again by RaceTicketCallback.
	 */
	boolean rewardPending;
	/**
	 * Map whose page-indicator dot showBackground switches off. initViews makes it equal to mapId
	 * at startup.
	 */
	private int previousMapId;

	/**
	 * 1-based map number; GameStorage.maps and the page-indicator children are read at mapId - 1.
	 */
	int mapId;
	/**
	 * Holds a race index taken from prizeValues once a slot is selected and is saved as
	 * MAP_ID_INDEX. validateMapIndex also reads it as a slot number from 1 to 3. changeMap(int)
	 * resets it to 1.
	 */
	private int mapIndex;
	/**
	 * Number of races on the current map, set by loadPrizes. prizeTypes and prizeValues hold only
	 * 3 entries.
	 */
	private int prizeCount;

	/**
	 * Prize type of the selected slot; 0 means nothing is selected, which deselectPrize relies on.
	 */
	private int selectedType;

	private View selectedView;

	/**
	 * Parallel to prizeValues and indexed by position in the map's race list.
	 */
	private int[] prizeTypes;

	private int[] prizeValues;
	/**
	 * showPrize sets these for each group that holds at least one race; loadPrizes hides the rows
	 * whose flag stays false.
	 */
	private boolean hasGroup1Active;
	private boolean hasGroup2Active;
	private boolean hasGroup3Active;
	/**
	 * Adds 0.5 before truncating so the result rounds to the nearest pixel, e.g. 25dp at density
	 * 1.5 gives 37.5 + 0.5 = 38.
	 */
	private int dpToPx(int size) {
		return (int) ((size*AppInitializer.density)+0.5F);
	}

	/**
	 * Clears rewardPending so that onResume while the payment UI is up does not hand out a cup
	 * reward. RaceTicketCallback turns it back on once a result arrives.
	 */
	private void pay() {
		rewardPending = false;
		// Item 6 is paid with a RaceTicketCallback, which handles the result and the race start.
		PayManager.getSingleton().pay(6, new RaceTicketCallback(this));
	}

	private void showBackground() {
		// 背景
		mapImage.setBackgroundResource(((MapConfig) GameStorage.maps.get(mapId - 1)).getBackground());
		mapImage.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.alpha_out_alpha_in));

		// 设置小标志
		pageIndicator.getChildAt(previousMapId - 1).setBackgroundResource(
				R.drawable.nodot_icon);
		pageIndicator.getChildAt(mapId - 1).setBackgroundResource(
				R.drawable.hasdot_icon);
	}

	/**
	 * Resets the group flags, stores each race's type and race index by list position, and places
	 * it with showPrize. Groups that received no race then have both their row and their group
	 * hidden.
	 */
	private void loadPrizes() {
		// 先将所有都隐藏
		hasGroup2Active=false;
		hasGroup1Active=false;
		hasGroup3Active=false;
		
		// 现在要算出那个slot是开启的
		List<RaceInfo> list = ((MapConfig) GameStorage.maps.get(mapId - 1)).getRaces();

		// 得到数量
		prizeCount = list.size();
		// 显示
		int pos;
		int type;
		int value;
		// prizeCount above 3 would index past the three-slot arrays.
		for (int i = 0; i < prizeCount; i++) {
			pos = list.get(i).getPosition();
			type = list.get(i).getPrizeType();
			value = list.get(i).getRaceIndex();
			// 先保留
			prizeTypes[i] = type;
			prizeValues[i] = value;
			// 开始显示
			showPrize(pos, type, value);
		}
		//判断是否隐藏
		if(!hasGroup1Active)
		{
			row1.setVisibility(View.INVISIBLE);
			group1.setVisibility(View.INVISIBLE);
		}
		if(!hasGroup2Active)
		{
			row2.setVisibility(View.INVISIBLE);
			group2.setVisibility(View.INVISIBLE);
		}
		if(!hasGroup3Active)
		{
			row3.setVisibility(View.INVISIBLE);
			group3.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The tens digit of pos picks the slot group (1 to 3) and the units digit picks the top
	 * margin, e.g. 22 uses slot2Icon, row2 and tag2 at 60dp. Two races in one group share the same
	 * views, so the later call overwrites the earlier. Unknown positions throw.
	 */
	private void showPrize(int pos, int type, int value) {
		View slotIcon;
		View row;
		View tag;
		int top;
		switch (pos) {
		case 11:
			slotIcon = slot1Icon;
			row = row1;
			tag = tag1;
			top = dpToPx(10);
			hasGroup1Active=true;
			Log.i("map", "this is view=" + slot1Icon);
			break;

		case 12:
			slotIcon = slot1Icon;
			row = row1;
			tag = tag1;
			top = dpToPx(100);
			hasGroup1Active=true;
			Log.i("map", "this is view=" + slot1Icon);
			break;

		case 21:
			slotIcon = slot2Icon;
			row = row2;
			tag = tag2;
			top = dpToPx(10);
			hasGroup2Active=true;
			Log.i("map", "this is view=" + slot2Icon);
			break;

		case 22:
			slotIcon = slot2Icon;
			row = row2;
			tag = tag2;
			top = dpToPx(60);
			hasGroup2Active=true;
			Log.i("map", "this is view=" + slot2Icon);
			break;

		case 23:
			slotIcon = slot2Icon;
			row = row2;
			tag = tag2;
			top = dpToPx(100);
			hasGroup2Active=true;
			Log.i("map", "this is view=" + slot2Icon);
			break;

		case 31:
			slotIcon = slot3Icon;
			row = row3;
			tag = tag3;
			top = dpToPx(60);
			hasGroup3Active=true;
			Log.i("map", "this is view=" + slot3Icon);
			break;

		case 32:
			slotIcon = slot3Icon;
			row = row3;
			tag = tag3;
			top = dpToPx(100);
			hasGroup3Active=true;
			Log.i("map", "this is view=" + slot3Icon);
			break;

		default:
			throw new RuntimeException("this is error pos =" + pos);
		}
		showPrizeRow(slotIcon, row, tag, top, type, value);
	}

	/**
	 * Mode 1 moves forward unless this is the last map, mode 0 moves back unless this is map 1,
	 * and any other mode does nothing.
	 */
	public void changeMap(int mode) {
		if (mode == 1 && mapId < GameStorage.maps.size()) {
			previousMapId = mapId;
			mapId++;
			mapIndex = 1;
			changeMap();
		}

		if (mode == 0 && mapId != 1) {
			previousMapId = mapId;
			mapId--;
			mapIndex = 1;
			changeMap();
		}
	}

	/**
	 * keepMusicPlaying is set before finish() so the rest of the game can tell this is a screen
	 * change and not the app leaving.
	 */
	public void back(View view) {
		// The loader is released before the car-selection screen starts.
		mapLoader.destroy();
		startActivity(new Intent(getApplicationContext(), SelectCar.class));
		GameStorage.keepMusicPlaying = true;
		finish();
	}

	private void changeMap() {
		// 背景
		showBackground();
		// 修改数据
		refresh();
	}

	/**
	 * selectNone clears old selections and animations before loadPrizes fills the slot data.
	 * refreshLock must come last because showUnlock reaches selectMapPage, which reads prizeTypes.
	 */
	private void refresh() {
		// 重置选择
		selectNone();
		// 奖杯显示
		loadPrizes();
		// 杯数要显示出来
		refreshTopMessage();
		// 锁的状态要显示出来
		refreshLock();
	}

	private void hidePrizeSlot(View prizeTag) {
		prizeTag.setVisibility(View.GONE);
		// Hides the second row's stats panel whichever tag is passed.
		findViewById(R.id.current_map_data2).setVisibility(View.GONE);
	}

	public void clickLockOrCup(View view) {
		// 这里一定是锁
		if (Util.isMapLocked(mapId)) {
			buy();
		}

	}

	public void onObtainCupsClick(View v) {
		// Item 401 is paid with an ObtainCupsCallback.
		PayManager.getSingleton().pay(401, new ObtainCupsCallback(this));
	}

	void run(GameData data) {
		// 移除资源
		mapLoader.destroy();
		// Resources are released and the activity finished before the game launches with the given
		// data.
		finish();
		GameLauncher.launch(this, data);
	}

	private void buyRaceTicket() {
		// Skips the payment while the dialog field holds a showing dialog.
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		pay();
	}

	/**
	 * Reloads cup totals, adds 1,500,000 gold, marks task 2 done if it was not, and saves. The
	 * screen refresh is posted to the decor view so it runs on the UI thread.
	 */
	final void grantCupPurchaseBonus() {
		Util.loadCups();
		PlayerInfo.getInfo().setGold(PlayerInfo.getInfo().getGold() + 1500000);
		// 是否完成了任务
		if (!Util.isTaskDone(2)) {
			// 没完成，完成
			Util.completeTask(2);
		}
		// 保存
		GameStorage.save(getApplicationContext());
		// 刷新
		getWindow().getDecorView().post(new RefreshRunnable(this));

	}

	private void selectNone() {
		deselectPrize();
		hideAllRows();
	}

	/**
	 * Child 0 and child 1 are the two animated views of a group. Their animations are cleared
	 * before the group is hidden.
	 */
	private void hideRow(ViewGroup group) {
		View cup = group.getChildAt(0);
		View light = group.getChildAt(1);
		cup.clearAnimation();
		light.clearAnimation();
		group.setVisibility(View.INVISIBLE);
	}

	private void hideAllRows() {
		hideRow(group1);
		hideRow(group2);
		hideRow(group3);
	}

	private void deselectPrize() {
		// Restores the normal prize background only when something is selected, then clears the
		// selection.
		if (selectedType != 0) {
			selectedView.setBackgroundResource(getPrizeBackground(selectedType));
			selectedType = 0;
			selectedView = null;
		}
	}

	/**
	 * Maps prize types 1, 2, 3 and 5 to their unselected background; any other type, including 4,
	 * throws.
	 */
	private int getPrizeBackground(int type) {
		switch (type) {
		case 1:
			// 背景
			return R.drawable.show_tool;
		case 2:
			// 背景
			return R.drawable.show_coins;
		case 3:
			// 背景
			return R.drawable.show_cups;
		case 5:
			// 背景
			return R.drawable.show_bomb;
		default:
			throw new RuntimeException("this is error type=" + type);
		}
	}

	/**
	 * Selected-state drawable for a prize type. Type 4 falls through to type 5's drawable, and
	 * other types throw.
	 */
	private int getPrizeIcon(int type) {
		switch (type) {
		case 1:
			// 背景
			return R.drawable.tool_selected;
		case 2:
			// 背景
			return R.drawable.conins_selected;
		case 3:
			// 背景
			return R.drawable.cup_selected;
		case 4:

		case 5:
			// 背景
			return R.drawable.show_bomb;
		default:
			throw new RuntimeException("this is error type=" + type);
		}
	}

	/**
	 * Checks run in this order: an unavailable map starts the map purchase, no selection opens the
	 * buy-cups dialog, and otherwise the choice is saved. Non-bonus maps then go to the tools
	 * screen, bonus races with a cost go to ticket payment, and free bonus races start a single
	 * race at once.
	 */
	public void next(View view) {
		// 先看这一关是不是开放了
		if (!Util.isMapAvailable(mapId)) {
			buy();
			return;
		}

		// 再看是不是选择了
		if (selectedView == null) {
			showBuyCupsDialog();
			return;
		}

		// 要保存当前的情况
		PlayerInfo.getInfo().MAP_ID = mapId;
		PlayerInfo.getInfo().MAP_ID_INDEX = mapIndex;
		PlayerInfo.getInfo().MAP_ID_TYPE = selectedType;

		GameStorage.save(getApplicationContext());

		// 要根据地图来的
		if (!Util.isBonusMap(mapId)) {
			// 去道具
			openToolsActivity();
			return;
		}

		// 要花费的先付费
		if (Util.getRaceCost(mapId, mapIndex) != 0) {
			buyRaceTicket();
			return;
		}

		// 开始进入比赛
		run(GameData.create(RaceDescriptor.RaceMode.SINGLE, new int[0]));
	}

	private void openToolsActivity() {
		// Mirrors back(): releases the loader, keeps the music flag set, and finishes after
		// starting the next screen.
		mapLoader.destroy();
		GameStorage.keepMusicPlaying = true;
		startActivity(new Intent(getApplicationContext(), TasksAndTools.class));
		finish();
	}

	// 设置哪个被选择了
	private void selectPrize(View icon, int index) {
		// 要保存当前的类型
		mapIndex = prizeValues[index];
		selectedType = prizeTypes[index];
		selectedView = icon;
	}

	// 显示一个列表
	private void showPrizeRow(final View icon, final View row, View prizeTag,
			int top, int type, int values) {
		// 将Layout改变，动态改变
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, top, 0, 0);
		row.setLayoutParams(lp);
		// 改变
		icon.setBackgroundResource(getPrizeBackground(type));

		row.setVisibility(View.VISIBLE);

		row.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.translate_in_left_long));
		if (Util.isBonusMap(mapId)) {
			showSlotPrice();
			hidePrizeSlot(prizeTag);
		} else {
			// 关闭锁
			findViewById(R.id.lock_or_cup).setVisibility(View.GONE);
			setCupIcon(prizeTag, values);
			showPrizeStats(row, values);
		}
	}

	private void setCupIcon(View icon, int prizeValue) {
		// Levels 1, 2 and 3 show bronze, silver and gold; any other level hides the icon.
		switch (Util.getCupLevel(mapId, prizeValue)) {
		case 1:
			icon.setVisibility(View.VISIBLE);
			icon.setBackgroundResource(R.drawable.cup_bronze);
			break;

		case 2:
			icon.setVisibility(View.VISIBLE);
			icon.setBackgroundResource(R.drawable.cup_silver);
			break;

		case 3:
			icon.setVisibility(View.VISIBLE);
			icon.setBackgroundResource(R.drawable.cup_gold);
			break;

		default:
			icon.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * row must be row1, row2 or row3, or the view lookups stay null. The text turns green when the
	 * earned cups equal the total, e.g. 3/3, and stays white otherwise, e.g. 1/3.
	 */
	private void showPrizeStats(View row, int values) {
		View message = null;
		TextView current = null;
		TextView total = null;
		TextView slash = null;

		if (row == row1) {
			message = findViewById(R.id.current_map_data1);
			current = (TextView) findViewById(R.id.current1);
			total = (TextView) findViewById(R.id.total1);
			slash = (TextView) findViewById(R.id.slash1);
		} else if (row == row2) {
			message = findViewById(R.id.current_map_data2);
			current = (TextView) findViewById(R.id.current2);
			total = (TextView) findViewById(R.id.total2);
			slash = (TextView) findViewById(R.id.slash2);

		} else if (row == row3) {
			message = findViewById(R.id.current_map_data3);
			current = (TextView) findViewById(R.id.current3);
			total = (TextView) findViewById(R.id.total3);
			slash = (TextView) findViewById(R.id.slash3);
		}

		message.setVisibility(View.VISIBLE);
		int cups = Util.getCupLevel(mapId, values);
		current.setText(new StringBuilder(String.valueOf(cups)).toString());
		Log.i("msg", "this is getTotalPrizeCupInTheMap =="
				+ Util.getTotalPrizeCupInTheMap(mapId, values));
		int allCups = Util.getTotalPrizeCupInTheMap(mapId, values);
		total.setText("" + allCups);
		if (cups == allCups) {
			current.setTextColor(0xff49f713);
			total.setTextColor(0xff49f713);
			slash.setTextColor(0xff49f713);
		} else {
			current.setTextColor(0xffffffff);
			total.setTextColor(0xffffffff);
			slash.setTextColor(0xffffffff);
		}
	}

	/**
	 * Created and started in initViews; destroyed in back, run, openToolsActivity and onDestroy.
	 */
	private MapLoader mapLoader;

	/**
	 * index is a slot number from 1 to 3 and is translated into a race-list position below. Any
	 * other value throws.
	 */
	void selectMapPage(int index) {
		// 首先是全部不要
		selectNone();
		View icon;
		ViewGroup row;
		int prizeIndex;
		switch (index) {
		case 1:
			// 显示第一个
			icon = slot1Icon;
			prizeIndex = 0;
			row = group1;
			break;

		case 2:
			icon = slot2Icon;
			// With a single race the list holds only entry 0, so slot 2 shows that race; with two
			// or three races slot 2 reads entry 1.
			prizeIndex = prizeCount == 1 ? 0 : 1;
			row = group2;
			break;

		case 3:
			// 显示第3个
			icon = slot3Icon;
			// Slot 3 always reads entry 2, which loadPrizes fills only when the map has three
			// races.
			prizeIndex = 2;
			row = group3;
			break;

		default:
			throw new RuntimeException("this is error!" + "  index ==" + index);
		}
		// The selected-state icon is set before selectPrize records the view, so deselectPrize can
		// later restore it.
		icon.setBackgroundResource(getPrizeIcon(prizeTypes[prizeIndex]));
		selectPrize(icon, prizeIndex);
		showRowAnimation(row);
	}

	/**
	 * One race forces slot 2. With two or three races, a value outside 1..prizeCount resets to
	 * slot 1. Any other count leaves mapIndex unchanged.
	 */
	private void validateMapIndex() {
		// 如果只有一个
		if (prizeCount == 1) {
			mapIndex = 2;
		} else if (prizeCount == 2) {
			if (mapIndex < 1 || mapIndex > prizeCount) {
				mapIndex = 1;
			}
		} else if (prizeCount == 3) {
			if (mapIndex < 1 || mapIndex > prizeCount) {
				mapIndex = 1;
			}
		}
		// 显示
		selectMapPage(mapIndex);
	}

	/**
	 * Bonus maps keep the group invisible. Other maps show it with opposing scale animations on
	 * its first two children.
	 */
	private void showRowAnimation(ViewGroup row) {
		// 闪烁动画
		if (Util.isBonusMap(mapId)) {
			row.setVisibility(View.INVISIBLE);
			return;
		}

		row.setVisibility(View.VISIBLE);

		row.getChildAt(0).setAnimation(
				AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.scale_away_map_prize));
		row.getChildAt(1).setAnimation(
				AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.scale_come_map_prize));
	}

	private void showBuyCupsDialog() {
		// A local dialog, so the dialog field checked by buyRaceTicket is not set here.
		SimpleDialog dialog = new SimpleDialog(this);
		dialog.setButtonListener(Button.RIGHT, new DialogButtonListener(this, dialog));
		dialog.show();
	}

	private void initViews() {
		// previousMapId starts equal to mapId so the first showBackground clears and sets the same
		// dot.
		previousMapId = mapId = PlayerInfo.getInfo().MAP_ID;
		mapIndex = PlayerInfo.getInfo().MAP_ID_INDEX;
		prizeTypes = new int[3];
		prizeValues = new int[3];

		// 口袋
		group1 = (ViewGroup) findViewById(R.id.group1);
		group2 = (ViewGroup) findViewById(R.id.group2);
		group3 = (ViewGroup) findViewById(R.id.group3);

		slot1Icon = findViewById(R.id.slot1_icon);
		slot2Icon = findViewById(R.id.slot2_icon);
		slot3Icon = findViewById(R.id.slot3_icon);

		// 杯子与道具（不显示两边） 总共3行
		row1 = findViewById(R.id.row1);
		row2 = findViewById(R.id.row2);
		row3 = findViewById(R.id.row3);

		tag1 = findViewById(R.id.tag1);
		tag2 = findViewById(R.id.tag2);
		tag3 = findViewById(R.id.tag3);

		// 地图页
		mapLoader = new MapLoader(this);
		// The loader starts here; changeMap in onCreate runs afterwards.
		mapLoader.start();
	}

	private void setupListeners() {
		// 口袋
		slot1Icon.setOnClickListener(new SlotClickListener(this, 1));
		// Slot numbers 1 to 3 match the indices selectMapPage accepts.
		slot2Icon.setOnClickListener(new SlotClickListener(this, 2));
		slot3Icon.setOnClickListener(new SlotClickListener(this, 3));
	}

	/**
	 * mapImage and pageIndicator must be assigned before changeMap, which onCreate calls after
	 * this.
	 */
	private void initButtons() {
		// 背景
		mapImage = findViewById(R.id.map_background);
		// 返回
		findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
		// 到商店
		findViewById(R.id.store).setOnClickListener(new StoreClickListener(this));
		// 下面的小点
		pageIndicator = (LinearLayout) findViewById(R.id.page_indicator);
	}

	/**
	 * Runs before initViews, which reads MAP_ID and MAP_ID_INDEX from PlayerInfo.
	 */
	private void loadGameData() {
		// 加载进度
		GameStorage.load(getApplicationContext());
		// 加载杯数
		Util.loadCups();
	}

	private void initCustomViewListeners() {
		ViewChangeListener listener = new ViewChangeListener(this);

		((MyRelativeLayout) findViewById(R.id.view1))
				.setCustomViewChangeListener(listener);
		((MyRelativeLayout) findViewById(R.id.lock_tutorial))
				.setCustomViewChangeListener(listener);
	}

	/**
	 * With enough cups, hides the lock overlay, selects a slot, and on bonus maps asks the loader
	 * to load this map. Otherwise it shows the lock overlay with the required cup count and
	 * animates the pieces in.
	 */
	final void showUnlock() {
		if (PlayerInfo.getInfo().getCups() >= Util.getUnlockCups(mapId)) {
			hideUnlockedViews();
			validateMapIndex();
			if (Util.isBonusMap(mapId)) {
				mapLoader.load(mapId);

			}
		} else {
			// 要显示
			findViewById(R.id.lock_tutorial).setVisibility(View.VISIBLE);
			findViewById(R.id.lock_black_view).setVisibility(View.VISIBLE);
			findViewById(R.id.lock_message).setVisibility(View.VISIBLE);
			findViewById(R.id.lock_message2).setBackgroundResource(
					R.drawable.lock_message2_init_bg);
			ViewGroup group = (ViewGroup) findViewById(R.id.lock_price);
			group.setVisibility(View.VISIBLE);
			// 要显示了
			Util.showNumber(group, getApplicationContext(), Util.getUnlockCups(mapId), 1, null);

			// 播放动画
			Animation anim1 = AnimationUtils
					.loadAnimation(this,
							com.galvivia.crazyspeed.R.anim.scale_in_tutorial_big);
			// Offsets 200, 100 and 0 ms start the right piece first, then the left, then the
			// middle, 100 ms apart; the price pieces below repeat the same stagger.
			anim1.setStartOffset(200);
			anim1.setAnimationListener(new ShowOnStartListener(this,
					findViewById(R.id.middel)));

			Animation anim2 = AnimationUtils
					.loadAnimation(this,
							com.galvivia.crazyspeed.R.anim.scale_in_tutorial_big);
			anim2.setStartOffset(100);
			anim2.setAnimationListener(new ShowOnStartListener(this,
					findViewById(R.id.left)));

			Animation anim3 = AnimationUtils
					.loadAnimation(this,
							com.galvivia.crazyspeed.R.anim.scale_in_tutorial_big);
			anim3.setStartOffset(0);
			anim3.setAnimationListener(new ShowOnStartListener(this,
					findViewById(R.id.right)));

			findViewById(R.id.middel).setAnimation(anim1);
			findViewById(R.id.left).setAnimation(anim2);
			findViewById(R.id.right).setAnimation(anim3);

			// 价格
			Animation anim4 = AnimationUtils
					.loadAnimation(this,
							com.galvivia.crazyspeed.R.anim.scale_in_tutorial_big);
			anim4.setStartOffset(200);
			anim4.setAnimationListener(new ShowOnStartListener(this,
					findViewById(R.id.money_middel)));

			Animation anim5 = AnimationUtils
					.loadAnimation(this,
							com.galvivia.crazyspeed.R.anim.scale_in_tutorial_big);
			anim5.setStartOffset(100);
			anim5.setAnimationListener(new ShowOnStartListener(this,
					findViewById(R.id.money_left)));

			Animation anim6 = AnimationUtils
					.loadAnimation(this,
							com.galvivia.crazyspeed.R.anim.scale_in_tutorial_big);
			anim6.setStartOffset(0);
			anim6.setAnimationListener(new ShowOnStartListener(this,
					findViewById(R.id.money_right)));

			findViewById(R.id.money_middel).setAnimation(anim4);
			findViewById(R.id.money_left).setAnimation(anim5);
			findViewById(R.id.money_right).setAnimation(anim6);
		}
	}

	// 隐藏锁的View
	private void hideUnlockedViews() {
		findViewById(R.id.lock_black_view).setVisibility(View.GONE);
		findViewById(R.id.lock_tutorial).setVisibility(View.GONE);
	}

	final void refreshLock() {
		refreshMapLock();
	}

	/**
	 * A locked map shows the overlay with the locked background and hides lock_message; any other
	 * map goes through showUnlock.
	 */
	private void refreshMapLock() {
		// 是不是锁住了
		if (Util.isMapLocked(mapId)) {
			findViewById(R.id.lock_black_view).setVisibility(View.VISIBLE);
			findViewById(R.id.lock_tutorial).setVisibility(View.VISIBLE);
			findViewById(R.id.lock_message2).setBackgroundResource(
					R.drawable.lock_message2_bg);
			findViewById(R.id.lock_message).setVisibility(View.GONE);
		} else {
			showUnlock();
		}
	}

	private void updateToolsButton() {
		View toolsBtn = findViewById(R.id.tools);
		// 有战利品就显示
		if (PlayerInfo.getInfo().getChestCount() > 0) {
			toolsBtn.setBackgroundResource(R.drawable.open_chest);
		} else {
			toolsBtn.setBackgroundResource(R.drawable.open_chest_black);
		}
		toolsBtn.setOnClickListener(new ToolsClickListener(this));
	}

	/**
	 * Extra "state" -3 starts ticket payment, -2 opens the buy-cups dialog and -1 starts the map
	 * purchase. If extras exist without the key, getInt returns 0 and the default case throws.
	 */
	private void handleIntentState() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			int state = extras.getInt("state");
			switch (state) {

			case -3:
				buyRaceTicket();
				break;

			case -2:
				showBuyCupsDialog();
				break;
			case -1:
				buy();
				break;

			default:
				throw new RuntimeException("编号错误====" + state);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else so the first onResume checks for a completed-map reward.
		rewardPending = true;
		setContentView(R.layout.map_view);
		initCustomViewListeners();

		// 加载游戏数据
		loadGameData();

		initButtons();
		initViews();
		setupListeners();

		// The map is drawn before the intent state is handled, so any dialog or payment opens over
		// a populated screen.
		changeMap();
		handleIntentState();
		updateToolsButton();
	}

	private void buy() {
		payForMap();
	}

	private void payForMap() {
		// The analytics event is reported before payment item 402 starts with a MapUnlockCallback.
		Report.Game.onEvent("购买地图");
		PayManager.getSingleton().pay(402, new MapUnlockCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapLoader.destroy();
	}

	// 所有赛道都进入前三名且未领取过奖励的第一个杯赛发放奖励
	final void awardCompletedMap() {
		// 共有多少关
		List<MapSave> list = PlayerInfo.getInfo().map;
		// 要准备数据
		for (int i = 0; i < list.size(); i++) {
			MapSave m = list.get(i);
			boolean finished = true;
			for (int j = 0; j < m.getModels().size(); j++) {
				ModelSave model = m.getModels().get(j);
				// Rank 0 counts as not raced.
				if (model.getRank() > 3 || model.getRank() == 0) {
					finished = false;
					break;
				}
			}
			// 是不是第一次要获得
			if (finished && !m.isRewarded()) {
				// 奖励是什么
				MapConfig mapConfig = (MapConfig) GameStorage.maps.get(i);
				if (mapConfig != null) {
					// 获得多少金币
					int coin = mapConfig.getRewardGold();
					int fragments = mapConfig.getRewardFragment();
					int missiles = mapConfig.getRewardMissiles();
					int thunders = mapConfig.getRewardThunders();
					int shields = mapConfig.getRewardShields();
					int boosts = mapConfig.getRewardBoosts();
					int kills = mapConfig.getRewardKills();
					int fuel = mapConfig.getRewardFuel();
					String extras = "";
					// 累加
					extras = fragments > 0 ? extras + "，碎片" + fragments : extras;
					extras = missiles > 0 ? extras + "，飞弹*" + missiles : extras;
					extras = thunders > 0 ? extras + "，暴雷*" + thunders : extras;
					extras = shields > 0 ? extras + "，护盾*" + shields : extras;
					extras = boosts > 0 ? extras + "，加速*" + boosts : extras;
					extras = kills > 0 ? extras + "，必杀*" + kills : extras;
					extras = fuel > 0 ? extras + "，油箱*" + fuel : extras;
					// 弹出窗口
					messageDialog = new CenterTextDialog(this);
					// Integer division turns coins into units of ten thousand, e.g. 25000 coins
					// shows as 2.
					messageDialog.setText2("恭喜你完成杯赛" + (i + 1) + "，奖励"
							+ (coin / 10000) + "万金币" + extras + "。");
					// 图标
					ImageView bronze = (ImageView) messageDialog
							.findViewById(R.id.bronze_cup);
					ImageView silver = (ImageView) messageDialog
							.findViewById(R.id.silver_cup);
					ImageView gold = (ImageView) messageDialog
							.findViewById(R.id.gold_cup);
					bronze.setVisibility(View.INVISIBLE);
					silver.setVisibility(View.INVISIBLE);
					gold.setVisibility(View.VISIBLE);
					messageDialog.setButtonListener(Button.CENTER,
							new ContinueListener(this));
					messageDialog.show();
					// 发放奖励
					PlayerInfo.getInfo().setGold(PlayerInfo.getInfo().getGold() + coin);
					if (fragments > 0) {
						// Passes fragments - 1 as the first argument.
						PlayerInfo.getInfo().setFragment(fragments - 1, true);
					}
					// 给道具
					PlayerInfo.getInfo().setItem1Count(PlayerInfo.getInfo().getItem1Count() + missiles);
					PlayerInfo.getInfo().setItem2Count(PlayerInfo.getInfo().getItem2Count() + thunders);
					PlayerInfo.getInfo().setItem3Count(PlayerInfo.getInfo().getItem3Count() + shields);
					PlayerInfo.getInfo().setItem4Count(PlayerInfo.getInfo().getItem4Count() + boosts);
					PlayerInfo.getInfo().setItem5Count(PlayerInfo.getInfo().getItem5Count() + kills);
					PlayerInfo.getInfo().setLives(PlayerInfo.getInfo().getLives() + fuel);
					// 设置为领取过
					m.setRewarded(true);
					GameStorage.save(this);
					// One reward per call; another finished map waits for the next call.
					return;
				}
			}
		}
	}

	TextDialog messageDialog;

	/**
	 * Refreshes gold and cup totals and the lock state, which can reselect a slot. It then pays a
	 * pending reward and updates the chest button.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		updateCoinDisplay();
		updateCupDisplay();
		// 刷新
		refreshLock();
		if (rewardPending) {
			awardCompletedMap();
		}
		// 工具
		updateToolsButton();

	}

	final void updateCoinDisplay() {
		Util.showNumber((LinearLayout) findViewById(R.id.hero_coins), getApplicationContext(),
				PlayerInfo.getInfo().getGold(), 1, null);
	}

	final void updateCupDisplay() {
		Util.showNumber((LinearLayout) findViewById(2131493401), getApplicationContext(),
				PlayerInfo.getInfo().getCups(), 1, null);
	}

	// 奖励地图不显示杯数
	private void refreshTopMessage() {
		// Bonus maps hide the earned/total cup counter.
		if (Util.isBonusMap(mapId)) {
			findViewById(2131493628).setVisibility(View.GONE);
		} else {
			findViewById(2131493628).setVisibility(View.VISIBLE);
			ViewGroup current = (ViewGroup) findViewById(2131493629);
			ViewGroup total = (ViewGroup) findViewById(2131493630);
			int cups = Util.getCupCount(mapId);
			int allCups = Util.getCupTotal(mapId);
			Util.showNumber(current, getApplicationContext(), cups, 1, null);
			Util.showNumber(total, getApplicationContext(), allCups, 1, null);
		}
	}

	// 显示当前赛道是否需要付费
	private void showSlotPrice() {
		findViewById(R.id.lock_or_cup).setVisibility(View.VISIBLE);
		View price = findViewById(2131493612);
		// Uses the current mapIndex, so the badge reflects whatever race index is held when this
		// runs.
		if (Util.getRaceCost(mapId, mapIndex) == 0L) {
			price.setBackgroundResource(2130838201);
		} else {
			price.setBackgroundResource(2130838203);
		}
	}

	@Override
	public void onBackPressed() {
		// Same path as the back button.
		back(null);
	}

	public void store(View view) {
		// Unlike back, this does not finish, so returning runs onResume and refreshes the gold
		// shown.
		GameStorage.keepMusicPlaying = true;
		startActivity(new Intent(getApplicationContext(), StoreBuyGold.class));
	}

}
