package com.galvivia.crazyspeed.view2d.init2d;

import java.util.ArrayList;
import java.util.List;

/**
 * One cup: its races and the reward for placing in all of them.
 */
public class MapConfig {
	private final List<RaceInfo> races = new ArrayList<RaceInfo>();
	/** Gold, fragment (1-based part index, 0 none), missiles, thunders, shields, boosts, kills, fuel. */
	private final int[] reward;

	MapConfig(int[] reward) {
		this.reward = reward;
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
