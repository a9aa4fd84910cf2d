/*
 * Mirrors ShowerAnimationEndListener with the canAnimate flag, which is false while this animation
 * runs and true at its end. When the two animations run together, whichever ends last finds both
 * flags true and calls shower.onAnimationEnd.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.annotation.SuppressLint;
import android.view.animation.Animation;

class ShowerAnimationListener implements Animation.AnimationListener {
    final ChallengeListShower shower;

    ShowerAnimationListener(ChallengeListShower in) {
        shower = in;
    }

    @SuppressLint("NewApi")
    @Override
    public void onAnimationEnd(Animation animation) {
        shower.canAnimate = true;
        if (shower.scrollable && shower.canAnimate) {
            shower.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        shower.canAnimate = false;
    }
}
