/*
 * When the watched animation ends, detaches it from one ItemHintView image and hides that image
 * completely. The start and repeat callbacks are left empty.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.animation.Animation;
import android.widget.ImageView;

class ClearAndHideAfterPulse implements Animation.AnimationListener {
    final ItemHintView owner;
    private final ImageView view;

    ClearAndHideAfterPulse(ItemHintView itemHintView, ImageView imageview) {
        owner = itemHintView;
        view = imageview;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        // The value 8 equals View.GONE; the hidden image takes no room in the layout.
        view.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
