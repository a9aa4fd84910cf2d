/*
 * Animation listener that makes the given ImageView invisible when its animation ends, so a
 * one-shot sweep does not leave the image showing; start and repeat do nothing.
 * AnimationChainListener attaches it to the revengeIcon animation it schedules.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class HideImageAnimationListener implements Animation.AnimationListener {

    private final ImageView imageView;

    final AnimationChainListener outer;

    HideImageAnimationListener(AnimationChainListener outer, ImageView imageView) {
        this.outer = outer;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        imageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
