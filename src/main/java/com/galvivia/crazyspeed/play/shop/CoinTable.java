/*
 * Parallel arrays that describe the coin packs DianXinCatalog sells, one index per pack. A static
 * block builds the display name and description for each pack from its cost and value.
 */
package com.galvivia.crazyspeed.play.shop;

final class CoinTable {
    public static final int[] costs = {
            100,
            200,
            600,
            1000,
            1500,
            2000
    };

    public static final int[] values = {
            600000,
            1280000,
            6000000,
            7180000,
            9880000,
            15880000
    };

    public static final String[] codes = {
            "001",
            "TOOL10",
            "003",
            "TOOL11",
            "005",
            "TOOL12"
    };

    /**
     * Sized by costs.length, so values must have at least that many entries or the loop below
     * throws.
     */
    public static final String[] names = new String[costs.length];
    public static final String[] descriptions = new String[costs.length];

    static {
        int cost;
        for (int i = 0; i < costs.length; i++) {
            // Costs are in hundredths of a yuan. For example, index 1 gives 200 / 100 = 2 yuan and
            // 1280000 / 10000 = 128, so the name reads "金币: 128万".
            cost = costs[i] / 100;
            names[i] = "金币: " + (values[i] / 10000) + "万";
            descriptions[i] = String.format("金币，用以购买赛车道具，%1$d元%2$d万！",
                    cost,
                    values[i] / 10000);
        }
    }
}
