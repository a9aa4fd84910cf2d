/*
 * Calls the challenge screen's openToolsEnhance once the animation it listens to ends. Start and
 * repeat events do nothing, so the call happens only at the end.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.view.animation.Animation;

class ChallengeAnimationEndListener implements Animation.AnimationListener {
    final Challenge challenge;

    ChallengeAnimationEndListener(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        challenge.openToolsEnhance();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
