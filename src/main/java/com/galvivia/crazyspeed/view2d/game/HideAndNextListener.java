/*
 * Animation end listener that sets one image to INVISIBLE, keeping its layout space. It then moves
 * the result screen on by calling animateIdle on the ChallengeResult held by the owning
 * ChainedAnimListener.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class HideAndNextListener implements Animation.AnimationListener {
    final ChainedAnimListener owner;
    private final ImageView view;

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);
        owner.owner.animateIdle();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    HideAndNextListener(ChainedAnimListener listener, ImageView imageview) {
        owner = listener;
        view = imageview;
    }
}
