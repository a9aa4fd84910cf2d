/*
 * Sets one ItemHintView image to GONE when the watched animation ends. Unlike the ClearAndHide
 * listeners, it leaves the animation attached to the view.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class HideImageOnEnd implements Animation.AnimationListener {
    final ItemHintView owner;
    private final ImageView view;

    HideImageOnEnd(ItemHintView itemHintView, ImageView imageview) {
        owner = itemHintView;
        view = imageview;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
