/*
 * Delayed step of the non-zero pkType branch in AnimationChainListener. It sets a fixed background
 * on the view, shows it, raises it above its siblings with bringToFront, and then starts the
 * animation.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;
import android.view.animation.Animation;

class ShowViewRunnable implements Runnable {
    final AnimationChainListener outer;

    private final View view;

    private final Animation animation;

    ShowViewRunnable(AnimationChainListener outer, View view, Animation animation) {
        this.outer = outer;
        this.view = view;
        this.animation = animation;
    }

    public void run() {
        view.setBackgroundResource(2130837794);
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
        view.startAnimation(this.animation);
    }
}
