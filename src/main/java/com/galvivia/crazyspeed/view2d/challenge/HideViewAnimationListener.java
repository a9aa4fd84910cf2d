/*
 * Animation listener that hides the given view by setting it INVISIBLE once its animation ends, so
 * the view does not stay on screen after the animation finishes; start and repeat do nothing.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener {

    private final View view;

    final RenvengeSelectItem item;

    HideViewAnimationListener(RenvengeSelectItem item, View view) {
        this.item = item;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
