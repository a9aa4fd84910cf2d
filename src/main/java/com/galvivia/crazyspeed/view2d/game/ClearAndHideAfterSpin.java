/*
 * End listener owned by ItemHintView: after the animation finishes it clears the animation from
 * its image view and sets visibility to 8. Other callbacks do nothing.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.animation.Animation;
import android.widget.ImageView;

class ClearAndHideAfterSpin implements Animation.AnimationListener {
    final ItemHintView owner;
    private final ImageView view;

    ClearAndHideAfterSpin(ItemHintView itemHintView, ImageView imageview) {
        owner = itemHintView;
        view = imageview;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        // View.GONE has the value 8, so the image no longer takes part in layout.
        view.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
