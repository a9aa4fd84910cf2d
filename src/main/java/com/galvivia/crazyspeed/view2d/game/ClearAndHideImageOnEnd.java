/*
 * On animation end, one ItemHintView image has its animation cleared and its visibility set to 8.
 * Repeat and start notifications are not handled.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.animation.Animation;
import android.widget.ImageView;

class ClearAndHideImageOnEnd implements Animation.AnimationListener {
    final ItemHintView owner;
    private final ImageView view;

    ClearAndHideImageOnEnd(ItemHintView itemHintView, ImageView imageview) {
        owner = itemHintView;
        view = imageview;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        // Visibility 8 is View.GONE, which removes the image from layout as well as from view.
        view.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
