/*
 * One tick of the owner's gold count-up. It adds stepCoins to goldCount and, past goldTotal,
 * clamps and shows win effects. Otherwise it schedules the next tick, and it redraws the number
 * every time.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.widget.LinearLayout;

import com.galvivia.crazyspeed.view2d.util.Util;

class ProgressRunnable
    implements Runnable
{

    final ChallengeResult owner;

    ProgressRunnable(ChallengeResult challengeresult)
    {
        owner = challengeresult;
    }

    public void run()
    {
        owner.goldCount = owner.goldCount + owner.stepCoins;
        // Example: total 100 with step 30 gives 30, 60, 90, then 120 clamps to 100. A count that
        // equals the total exactly still schedules one more tick.
        if(owner.goldCount > owner.goldTotal)
        {
            owner.goldCount = owner.goldTotal;
            owner.showWinEffects();
        } else
        {
            owner.scheduleShowResult();
        }
        Util.showNumber((LinearLayout)owner.rootView.findViewById(0x7f0c0128), owner.activity, owner.digitCount, owner.goldCount, 50);
    }
}
