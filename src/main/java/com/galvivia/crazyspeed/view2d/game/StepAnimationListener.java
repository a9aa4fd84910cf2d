/*
 * Listener that advances the owner's frame sequence by calling ChallengeResult.playFrame each time
 * its animation ends. It ignores start and repeat events.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.animation.Animation;

class StepAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final ChallengeResult owner;

    StepAnimationListener(ChallengeResult challengeresult)
    {
        owner = challengeresult;
    }

    public void onAnimationEnd(Animation animation)
    {
        owner.playFrame();
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
