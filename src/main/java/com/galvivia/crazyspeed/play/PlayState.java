package com.galvivia.crazyspeed.play;

/**
 * Reward state of the race: a race won without using an item pays double (reward mode 1).
 */
public class PlayState {
	private static int rewardMode = 1;

	public static void reset() {
		rewardMode = 1;
	}

	public static void restart() {
		reset();
	}

	public static void refresh() {
		reset();
	}

	public static void onItemUsed(int type) {
		rewardMode = 0;
	}

	public static int getRewardMode() {
		return rewardMode;
	}

	public static int adjustReward(int reward) {
		return rewardMode == 1 ? reward * 2 : reward;
	}
}
