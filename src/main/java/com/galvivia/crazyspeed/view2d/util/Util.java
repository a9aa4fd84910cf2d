package com.galvivia.crazyspeed.view2d.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivia.crazyspeed.R;
import com.galvivia.crazyspeed.save.PersistenceHelper;
import com.galvivia.crazyspeed.save.model.Tasks;
import com.galvivia.crazyspeed.view2d.init2d.CarInfo;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.MapConfig;
import com.galvivia.crazyspeed.view2d.init2d.ModelSave;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;

import java.util.List;

/**
 * Shared lookups of the 2D screens: cars, cups and their races, tasks, and number and time display.
 * Maps are 1-based cup ids, races 1-based indexes within a cup.
 */
public class Util {
	public enum CAN_BUY {
		ALREADY_HAVE, NEED_CUPS, NEED_FRAGMENTS, NEED_GOLD, YES_WITH_FRAGMENTS, YES_WITH_GOLD, YES_WITH_MONEY
	}

	/** Gold races wait this long after their first start before they are free again. */
	static final long GOLD_RACE_WAIT = 30 * 60 * 1000L;
	private static final int[] DIGITS = { R.drawable.garage_price_0, R.drawable.garage_price_1,
			R.drawable.garage_price_2, R.drawable.garage_price_3, R.drawable.garage_price_4,
			R.drawable.garage_price_5, R.drawable.garage_price_6, R.drawable.garage_price_7,
			R.drawable.garage_price_8, R.drawable.garage_price_9 };

	public static CAN_BUY getCanBuy(int car) {
		if (isCarOwned(car)) {
			return CAN_BUY.ALREADY_HAVE;
		}
		CarInfo c = GameStorage.cars.get(car);
		boolean[] need = c.getRequiredParts();
		boolean[] held = PlayerInfo.getInfo().getParts();
		boolean partsCar = false, allHeld = true;
		for (int i = 0; i < need.length; i++) {
			partsCar |= need[i];
			allHeld &= !need[i] || held[i];
		}
		if (partsCar) {
			return allHeld ? CAN_BUY.YES_WITH_FRAGMENTS : CAN_BUY.NEED_FRAGMENTS;
		}
		if (PlayerInfo.getInfo().getCups() < c.getRequiredCups()) {
			return CAN_BUY.NEED_CUPS;
		}
		if (c.getMoneyPrice() > 0) {
			return CAN_BUY.YES_WITH_MONEY;
		}
		return PlayerInfo.getInfo().getGold() >= c.getGoldPrice() * 10000 ? CAN_BUY.YES_WITH_GOLD
				: CAN_BUY.NEED_GOLD;
	}

	public static boolean isCarOwned(int car) {
		return PlayerInfo.getInfo().car.contains(car);
	}

	/** Bought with real money rather than gold. */
	public static boolean isPaidCar(int car) {
		return GameStorage.cars.get(car).getMoneyPrice() > 0;
	}

	/** Upgraded in the garage: full power and level 1. */
	public static boolean isUpgraded(int car) {
		return PlayerInfo.getInfo().streng.contains(car);
	}

	public static boolean isBetterCar(int a, int b) {
		return GameStorage.cars.get(a).getBasePower() > GameStorage.cars.get(b).getBasePower();
	}

	/** Cash pay code of a car: products 102-108 are cars 1-7. */
	public static int getPayCode(int car) {
		return 101 + car;
	}

	/** Pay code of a car's upgrade: products 201-208 are cars 0-7. */
	public static int getDiamondPrice(int car) {
		return 201 + car;
	}

	public static int getCarResId(int car) {
		return GameStorage.cars.get(car).getImageRes();
	}

	public static int getCarIconRes(int car) {
		return GameStorage.cars.get(car).getIconRes();
	}

	/** Badge of the car's stage, one step higher once upgraded (level 1). */
	public static int getCarLevelRes(int car, int level) {
		return DIGITS[Math.min(9, GameStorage.cars.get(car).getStage() + level)];
	}

	public static int getSpecialAttrResId(int attr) {
		int[] icons = { R.drawable.prize_attr_30, R.drawable.prize_attr_31, R.drawable.prize_attr_32,
				R.drawable.prize_attr_33, R.drawable.prize_attr_34 };
		return icons[attr - 30];
	}

	public static int getDigitDrawable(int digit) {
		return DIGITS[digit];
	}

	/** The car's picture, its name and its number in the garage. */
	public static void showCarInfo(ImageView image, TextView name, TextView number, int car) {
		image.setImageResource(getCarResId(car));
		name.setText(name.getResources().getStringArray(R.array.car_names)[car]);
		number.setText("NO." + (car + 1));
	}

	public static void showNumber(ViewGroup group, Context context, long value, int style,
			ViewGroup.LayoutParams params) {
		showText(group, context, String.valueOf(value), style, params);
	}

	/** value zero-padded to digits places. */
	public static void showNumber(ViewGroup group, Context context, int digits, long value, int style) {
		showText(group, context, String.format("%0" + Math.max(1, digits) + "d", value), style, null);
	}

	private static void showText(ViewGroup group, Context context, String text, int style,
			ViewGroup.LayoutParams params) {
		group.removeAllViews();
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(style >= 50 ? Color.YELLOW : Color.WHITE);
		view.setTextSize(style >= 50 ? 24 : 16);
		view.setShadowLayer(2, 1, 1, Color.BLACK);
		if (params == null) {
			group.addView(view);
		} else {
			group.addView(view, params);
		}
	}

	/** mm:ss of a time in ms. */
	public static void showTime(View m1, View m2, View s1, View s2, long time, int style) {
		showTime(new View[] { m1, m2, s1, s2 }, time);
	}

	/** mm:ss:cc of a time in ms. */
	public static void showTime(View m1, View m2, View s1, View s2, View c1, View c2, long time,
			int style) {
		showTime(new View[] { m1, m2, s1, s2, c1, c2 }, time);
	}

	private static void showTime(View[] views, long time) {
		long[] parts = { time / 60000, time / 1000 % 60, time / 10 % 100 };
		for (int i = 0; i < views.length; i++) {
			long part = parts[i / 2];
			views[i].setBackgroundResource(getDigitDrawable((int) (i % 2 == 0 ? part / 10 % 10 : part % 10)));
		}
	}

	public static Animation loadEnhanceAnimation(Context context) {
		Animation anim = new AlphaAnimation(0f, 1f);
		anim.setDuration(800);
		return anim;
	}

	/** Another screen of the game: the music keeps playing. */
	public static void startActivity(Activity activity, Class<?> screen) {
		GameStorage.keepMusicPlaying = true;
		activity.startActivity(new Intent(activity, screen));
	}

	/** Gives every cup and race its saved entry. */
	public static void loadCups() {
		GameStorage.initMapSaves(null);
	}

	private static List<ModelSave> races(int map) {
		return PlayerInfo.getInfo().map.get(map - 1).getModels();
	}

	private static ModelSave race(int map, int index) {
		return races(map).get(index - 1);
	}

	/** Cup of a race: 3 gold, 2 silver, 1 bronze for 1st, 2nd, 3rd place, 0 unplaced. */
	public static int getCupLevel(int map, int index) {
		int rank = race(map, index).getRank();
		return rank >= 1 && rank <= 3 ? 4 - rank : 0;
	}

	public static int getTotalPrizeCupInTheMap(int map, int index) {
		return 3;
	}

	public static int getCupCount(int map) {
		int n = 0;
		for (int i = 1; i <= races(map).size(); i++) {
			n += getCupLevel(map, i);
		}
		return n;
	}

	public static int getCupTotal(int map) {
		return 3 * races(map).size();
	}

	public static int getUnlockCups(int map) {
		return (map - 1) * 4;
	}

	/** Locked until a race of the cup before it is placed, or until it is bought open. */
	public static boolean isMapLocked(int map) {
		return map > 1 && getCupCount(map - 1) == 0 && !PlayerInfo.getInfo().map.get(map - 1).isUnlocked();
	}

	/** Not locked; the cups a cup needs are offered on the map screen when they are short. */
	public static boolean isMapAvailable(int map) {
		return !isMapLocked(map);
	}

	/** Every fifth cup is a gold race. */
	public static boolean isBonusMap(int map) {
		return map % 5 == 0;
	}

	public static boolean hasNextMap(int map) {
		return map < GameStorage.maps.size();
	}

	/** Tickets a gold race costs: one while it waits after its first start, else none. */
	public static int getRaceCost(int map, int index) {
		long start = getStartTime(map, index);
		return isBonusMap(map) && start != 0 && System.currentTimeMillis() - start < GOLD_RACE_WAIT ? 1 : 0;
	}

	public static long getStartTime(int map, int index) {
		return race(map, index).getStartTime();
	}

	public static void setStartTime(int map, int index, long time) {
		race(map, index).setStartTime(time);
	}

	/**
	 * Moves MAP_ID / MAP_ID_INDEX on to the race after the one just run, if there is one, and tells
	 * what it needs: -1 its cup is locked, -2 more cups, -3 a gold race ticket, 0 nothing.
	 */
	public static int getNextState() {
		PlayerInfo.Info info = PlayerInfo.getInfo();
		int map = info.MAP_ID, index = info.MAP_ID_INDEX + 1;
		if (index > ((MapConfig) GameStorage.maps.get(map - 1)).getRaces().size()) {
			if (!hasNextMap(map)) {
				return 0;
			}
			map++;
			index = 1;
		}
		info.MAP_ID = map;
		info.MAP_ID_INDEX = index;
		if (isMapLocked(map)) {
			return -1;
		}
		if (info.getCups() < getUnlockCups(map)) {
			return -2;
		}
		return getRaceCost(map, index) != 0 ? -3 : 0;
	}

	/** Task n of a race is finishing n-th or better. */
	public static String getTaskText(int map, int index, int n) {
		return "第" + n + "名";
	}

	public static boolean isTaskDone(int map, int index, int n) {
		int rank = race(map, index).getRank();
		return rank >= 1 && rank <= n;
	}

	/** Gold for finishing at a rank: 1st to 3rd pay, by the cup. */
	public static int getRankReward(int map, int index, int rank) {
		return rank >= 1 && rank <= 3 ? (4 - rank) * 10000 * map : 0;
	}

	private static Tasks findTask(int taskId) {
		for (Object o : PersistenceHelper.getInstance().getTasks()) {
			if (((Tasks) o).getTaskId() == taskId) {
				return (Tasks) o;
			}
		}
		return null;
	}

	/** A server task whose reward waits to be claimed, or was claimed. */
	public static boolean isTaskDone(int taskId) {
		Tasks task = findTask(taskId);
		return task != null && ("3".equals(task.getStatus()) || "5".equals(task.getStatus()));
	}

	/** Makes a server task's reward claimable. */
	public static void completeTask(int taskId) {
		Tasks task = findTask(taskId);
		if (task != null) {
			task.setStatus("3");
			PersistenceHelper.getInstance().updateTask(task);
		}
	}

	/** Count held of race item type 1-5, taken into the race. */
	public static int getItemCount(int type) {
		PlayerInfo.Info i = PlayerInfo.getInfo();
		int[] counts = { 0, i.getItem1Count(), i.getItem2Count(), i.getItem3Count(), i.getItem4Count(),
				i.getItem5Count() };
		return counts[type];
	}
}
