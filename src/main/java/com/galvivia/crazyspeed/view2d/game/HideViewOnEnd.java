/*
 * Hides any View, not only an ImageView, by setting it to GONE when the watched animation ends.
 * The animation stays attached, and start and repeat events do nothing.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.view.animation.Animation;

class HideViewOnEnd implements Animation.AnimationListener {
    final ItemHintView owner;
    private final View view;

    HideViewOnEnd(ItemHintView itemHintView, View view1) {
        owner = itemHintView;
        view = view1;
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
