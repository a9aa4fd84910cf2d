/*
 * Fixed gold and item quantities that BonusPackGranter adds for each bonus pack.
 */
package com.galvivia.crazyspeed.view2d.store;

class PackRewards {
    static int packGold = 2000000;
    static int packPowerA = 5;
    static int packPowerB = 5;
    static int packPowerC = 5;
    static int packPowerD = 5;
}
