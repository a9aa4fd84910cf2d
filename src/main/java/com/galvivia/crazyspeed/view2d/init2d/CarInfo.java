package com.galvivia.crazyspeed.view2d.init2d;

import com.galvivia.crazyspeed.R;

/**
 * One car of the garage. Prices and upgrade cost are in 万 (10000) gold; speed, acceleration,
 * handling and power are 0-10 bars.
 */
public class CarInfo {
	private static final int[] IMAGES = { R.drawable.car_image_0, R.drawable.car_image_1,
			R.drawable.car_image_2, R.drawable.car_image_3, R.drawable.car_image_4,
			R.drawable.car_image_5, R.drawable.car_image_6, R.drawable.car_image_7 };
	private static final int[] ICONS = { R.drawable.car_icon_0, R.drawable.car_icon_1,
			R.drawable.car_icon_2, R.drawable.car_icon_3, R.drawable.car_icon_4,
			R.drawable.car_icon_5, R.drawable.car_icon_6, R.drawable.car_icon_7 };
	private static final int[] NAMES = { R.drawable.car_name_0, R.drawable.car_name_1,
			R.drawable.car_name_2, R.drawable.car_name_3, R.drawable.car_name_4,
			R.drawable.car_name_5, R.drawable.car_name_6, R.drawable.car_name_7 };
	private final int id;
	private final int[] v;
	private final boolean[] requiredParts = new boolean[12];

	/**
	 * v: gold price, money price, cups needed, speed, acceleration, handling, power, base power,
	 * full power, upgrade cost, stage, free luck draws; parts: indexes into PlayerInfo's parts.
	 */
	CarInfo(int id, int[] v, int... parts) {
		this.id = id;
		this.v = v;
		for (int p : parts) {
			requiredParts[p] = true;
		}
	}

	public int getId() { return id; }
	public int getImageRes() { return IMAGES[id]; }
	public int getIconRes() { return ICONS[id]; }
	public int getNameImageRes() { return NAMES[id]; }
	public int getGoldPrice() { return v[0]; }
	public int getMoneyPrice() { return v[1]; }
	public int getRequiredCups() { return v[2]; }
	public int getSpeed() { return v[3]; }
	public int getAcceleration() { return v[4]; }
	public int getHandling() { return v[5]; }
	public int getPower() { return v[6]; }
	public int getBasePower() { return v[7]; }
	public int getFullPower() { return v[8]; }
	public int getStrengLevel() { return v[9]; }
	public int getStage() { return v[10]; }
	public int getFreeLuckDraws() { return v[11]; }
	public boolean[] getRequiredParts() { return requiredParts; }
}
