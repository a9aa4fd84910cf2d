package com.galvivia.crazyspeed.view2d.init2d;

/**
 * One race of a cup: its slot on the map screen (tens digit the row), prize type (1 tools,
 * 2 coins, 3 cups, 4/5 bomb) and race index (1-based).
 */
public class RaceInfo {
	private final int position;
	private final int prizeType;
	private final int raceIndex;

	RaceInfo(int position, int prizeType, int raceIndex) {
		this.position = position;
		this.prizeType = prizeType;
		this.raceIndex = raceIndex;
	}

	public int getPosition() {
		return position;
	}

	public int getPrizeType() {
		return prizeType;
	}

	public int getRaceIndex() {
		return raceIndex;
	}
}
