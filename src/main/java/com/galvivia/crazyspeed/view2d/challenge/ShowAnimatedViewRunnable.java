/*
 * Runnable that makes the given view visible and starts the given animation on it; visibility is
 * set first so the animation plays on a shown view.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimatedViewRunnable implements Runnable {

    private final View view;

    private final Animation animation;

    final RenvengeSelectItem item;

    ShowAnimatedViewRunnable(RenvengeSelectItem item, View view, Animation animation) {
        this.item = item;
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(this.animation);
    }
}
