/*
 * One step of the prize reveal loop: each run shows the next entry of prizeViews, and after the
 * last one it shows the finish button.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

class RevealButtonTask
  implements Runnable
{
  final ChallengeResultView parent;

  RevealButtonTask(ChallengeResultView parent)
  {
    this.parent = parent;
  }

  @Override
  public void run()
  {
    // The loop ends when revealIndex reaches the array length; the finish button is shown once at
    // that point and nothing is rescheduled.
    if (this.parent.revealIndex < this.parent.prizeViews.length)
    {
      this.parent.prizeViews[this.parent.revealIndex].setVisibility(View.VISIBLE);
      this.parent.revealIndex = (1 + this.parent.revealIndex);
      this.parent.scheduleRevealStep();
    }
    else
    {
      this.parent.rootView.findViewById(2131493166).setVisibility(View.VISIBLE);
    }
  }
}
