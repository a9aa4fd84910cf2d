/*
 * Hides one image view of ItemHintView after its animation ends: the animation is cleared first
 * and visibility is then set to 8. Start and repeat are no-ops.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.animation.Animation;
import android.widget.ImageView;

class ClearAndHideOnEnd implements Animation.AnimationListener {
    final ItemHintView owner;
    private final ImageView view;

    ClearAndHideOnEnd(ItemHintView itemHintView, ImageView imageview) {
        owner = itemHintView;
        view = imageview;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        // 8 matches View.GONE, so surrounding views can take the freed space.
        view.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
