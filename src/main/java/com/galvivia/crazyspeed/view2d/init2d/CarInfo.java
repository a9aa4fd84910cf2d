package com.galvivia.crazyspeed.view2d.init2d;

/**
 * One car of the garage. Prices and upgrade cost are in 万 (10000) gold; speed, acceleration,
 * handling and power are 0-10 bars.
 */
public class CarInfo {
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
