/*
 * Animation end listener created by ChainedAnimListener. It makes one image INVISIBLE, so the
 * image keeps its layout space, and it does not clear the animation; start and repeat are ignored.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class HideImageListener implements Animation.AnimationListener {
    final ChainedAnimListener owner;
    private final ImageView view;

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

    HideImageListener(ChainedAnimListener listener, ImageView imageview) {
        owner = listener;
        view = imageview;
    }
}
