/*
 * Animation listener that, when its watched animation ends, clears that animation from the view
 * and sets a fixed background drawable on it. Start and repeat events do nothing.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.view.animation.Animation;

class BackgroundResetListener implements Animation.AnimationListener {
    final ChainedAnimListener owner;
    private final View view;

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        view.setBackgroundResource(0x7f0200e0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    BackgroundResetListener(ChainedAnimListener listener, View view1) {
        owner = listener;
        view = view1;
    }
}
