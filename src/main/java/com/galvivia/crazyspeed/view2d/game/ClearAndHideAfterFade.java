/*
 * Animation end listener for ItemHintView that clears the finished animation from one image view
 * and then sets the view to GONE. Start and repeat events are ignored.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.animation.Animation;
import android.widget.ImageView;

class ClearAndHideAfterFade implements Animation.AnimationListener {
    final ItemHintView owner;
    private final ImageView view;

    ClearAndHideAfterFade(ItemHintView itemHintView, ImageView imageview) {
        owner = itemHintView;
        view = imageview;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        // 8 is the value of View.GONE, so the view also gives up its layout space.
        view.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
