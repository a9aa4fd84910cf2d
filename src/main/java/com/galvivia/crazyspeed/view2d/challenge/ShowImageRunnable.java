/*
 * Delayed step of the pkType 0 chain in AnimationChainListener. When run, it sets a fixed
 * background on the image, makes it visible and starts the animation, whose listener hides the
 * image again when it ends.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class ShowImageRunnable implements Runnable {
    final AnimationChainListener outer;

    private final ImageView imageView;

    private final Animation animation;

    ShowImageRunnable(AnimationChainListener outer, ImageView imageView, Animation animation) {
        this.outer = outer;
        this.imageView = imageView;
        this.animation = animation;
    }

    public void run() {
        imageView.setBackgroundResource(2130838111);
        imageView.setVisibility(View.VISIBLE);
        imageView.startAnimation(this.animation);
    }
}
