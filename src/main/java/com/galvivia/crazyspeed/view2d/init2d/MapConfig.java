package com.galvivia.crazyspeed.view2d.init2d;

import com.galvivia.crazyspeed.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One cup: its races and the reward for placing in all of them.
 */
public class MapConfig {
	private static final int[] BACKGROUNDS = { R.drawable.map_bg_1, R.drawable.map_bg_2,
			R.drawable.map_bg_3, R.drawable.map_bg_4, R.drawable.map_bg_5, R.drawable.map_bg_6,
			R.drawable.map_bg_7, R.drawable.map_bg_8, R.drawable.map_bg_9, R.drawable.map_bg_10,
			R.drawable.map_bg_11, R.drawable.map_bg_12, R.drawable.map_bg_13, R.drawable.map_bg_14 };
	private final List<RaceInfo> races = new ArrayList<RaceInfo>();
	/** Gold, fragment (1-based part index, 0 none), missiles, thunders, shields, boosts, kills, fuel. */
	private final int[] reward;

	MapConfig(int[] reward) {
		this.reward = reward;
	}

	/** Background art, one per cup in GameStorage.maps order. */
	public int getBackground() {
		return BACKGROUNDS[GameStorage.maps.indexOf(this)];
	}

	public List<RaceInfo> getRaces() {
		return races;
	}

	public int getRewardGold() { return reward[0]; }
	public int getRewardFragment() { return reward[1]; }
	public int getRewardMissiles() { return reward[2]; }
	public int getRewardThunders() { return reward[3]; }
	public int getRewardShields() { return reward[4]; }
	public int getRewardBoosts() { return reward[5]; }
	public int getRewardKills() { return reward[6]; }
	public int getRewardFuel() { return reward[7]; }
}
