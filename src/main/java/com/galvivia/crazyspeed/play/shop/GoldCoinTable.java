/*
 * Holds six gold-coin packs as parallel arrays that share indices 0 to 5. The static block builds
 * the label and description strings from the price and amount arrays.
 */
package com.galvivia.crazyspeed.play.shop;

final class GoldCoinTable {
	public static final String[] coinLabels;
	public static final int[] coinPrices;
	public static final int[] coinAmounts;
	public static final String[] coinKeys;
	public static final String[] coinDescriptions;
	
	static {
		coinLabels = new String[6];
		coinPrices = new int[]{
				100, 200, 600, 1000, 1500, 2000
		};
		coinAmounts = new int[]{
				300000 *2, 640000 *2, 3000000*2, 7180000, 9880000, 15880000
		};
		coinKeys = new String[]{
			"Gold_1", "Gold_2", "Gold_6", "Gold_10", "Gold_15", "Gold_20"
		};
		coinDescriptions = new String[6];
		
		// Integer division: index 0 turns price 100 into 1 and amount 600000 into 60, and 7180000
		// becomes 718.
		for (int i=0; i<6; i++) {
			int price = coinPrices[i]/100;
			coinLabels[i] = "金币: " + coinAmounts[i]/10000 + "万";
			coinDescriptions[i] = String.format("金币，用以购买赛车道具，%1$d元%2$d万！", price, coinAmounts[i]/10000);
		}
	}

}
