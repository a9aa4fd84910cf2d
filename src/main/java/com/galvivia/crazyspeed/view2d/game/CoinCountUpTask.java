/*
 * Runs one tick of the challenge screen's coin counter and reschedules itself through the parent
 * until the total is passed.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.widget.LinearLayout;

import com.galvivia.crazyspeed.view2d.util.Util;

class CoinCountUpTask
  implements Runnable
{
  final ChallengeResultView parent;

  CoinCountUpTask(ChallengeResultView parent)
  {
    this.parent = parent;
  }

  @Override
  public void run()
  {
    // Once coinsShown passes totalCoins, it is clamped to the total and the loop stops, opening
    // the reward dialog unless hasBug6YuanGift is set. An exact hit still schedules one more tick,
    // which then clamps. For a total of 0 the first tick gives 1, so it clamps to 0 at once.
    this.parent.coinsShown += this.parent.coinStep;
    if (this.parent.coinsShown > this.parent.totalCoins)
    {
      this.parent.coinsShown = this.parent.totalCoins;
      if (!com.belletra.thirdparty.pay.PayManager.hasBug6YuanGift)
        this.parent.showRewardDialog();
    }
    else
    {
      this.parent.scheduleCoinTick();
    }
    // The number is redrawn on every tick, including the final clamped one.
    Util.showNumber((LinearLayout)this.parent.rootView.findViewById(2131493160), this.parent.activity, this.parent.digitCount, this.parent.coinsShown, 50);
  }
}
