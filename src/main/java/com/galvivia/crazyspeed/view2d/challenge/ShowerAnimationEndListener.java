/*
 * Clears the shower's scrollable flag while its animation runs and sets it when the animation
 * ends. shower.onAnimationEnd is called only if canAnimate, which ShowerAnimationListener sets, is
 * also true.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.view.animation.Animation;

class ShowerAnimationEndListener implements Animation.AnimationListener {

    final ChallengeListShower shower;
    ShowerAnimationEndListener(ChallengeListShower in) {
        shower = in;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Because scrollable was just set, the check below depends only on canAnimate.
        shower.scrollable = true;
        if (shower.scrollable && shower.canAnimate) {
            shower.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        shower.scrollable = false;
    }
}
