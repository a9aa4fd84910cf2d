/*
 * Animation listener that, when its animation ends, clears the animation from the given ImageView
 * and sets visibility 8 (View.GONE), so the image is hidden and takes no layout space. Start and
 * repeat events are ignored, and the ItemHintView passed in is only stored.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.animation.Animation;
import android.widget.ImageView;

class ClearAnimationListener implements Animation.AnimationListener {
    private final ImageView target;
    final ItemHintView hud;

    ClearAnimationListener(ItemHintView owner, ImageView view) {
        hud = owner;
        target = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        target.clearAnimation();
        target.setVisibility(8);
    }

    public void onAnimationRepeat(Animation animation1) {
        
    }

    public void onAnimationStart(Animation animation) {
        
    }
}
