package com.galvivia.crazyspeed.play.goldrace;

/**
 * Gold race values: where the big gold is (GameData.getBigGold) and the gold multiplier.
 */
public class GoldRaceConfig {
	public static int bigGold;
	public static int goldMultiplier = 1;
}
