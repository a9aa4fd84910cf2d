/*
 * Reveals the owner's slotViews one per run, in order, asking the owner to schedule another run
 * after each. Once spinCount reaches the array length, it reveals one extra view instead.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

class ShowStepRunnable
    implements Runnable
{

    final ChallengeResult owner;

    ShowStepRunnable(ChallengeResult challengeresult)
    {
       
        owner = challengeresult;
    }

    public void run()
    {
        if(owner.spinCount < owner.slotViews.length)
        {
            owner.slotViews[owner.spinCount].setVisibility(View.VISIBLE);
            owner.spinCount = 1 + owner.spinCount;
            owner.scheduleFinish();
        } else
        {
            owner.rootView.findViewById(0x7f0c012e).setVisibility(View.VISIBLE);
        }
    }
}
