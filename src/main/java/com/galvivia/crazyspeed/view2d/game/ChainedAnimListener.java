/*
 * Starts the second stage of the result screen's animation chain when the watched animation ends.
 * It gives the root view a new background and starts three animations, each with its own end
 * listener.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class ChainedAnimListener implements Animation.AnimationListener {
    final ChallengeResult owner;
    private final View rootView;
    private final Animation fadeInAnim;
    private final ImageView imageView;
    private final Animation slideAnim;
    private final ImageView imageView2;
    private final Animation fadeOutAnim;

    @Override
    public void onAnimationEnd(Animation animation) {
        // The background is set before the root animation starts, so that animation runs over the
        // new drawable; BackgroundResetListener swaps the drawable again when it ends.
        rootView.setBackgroundResource(0x7f0200e1);
        rootView.startAnimation(fadeInAnim);
        // Each listener is attached just after its startAnimation call. This still takes effect
        // because the end event arrives on a later frame.
        fadeInAnim.setAnimationListener(new BackgroundResetListener(this, rootView));
        imageView.startAnimation(slideAnim);
        imageView2.startAnimation(fadeOutAnim);
        // Only the end of slideAnim moves the flow on, through animateIdle on the owning
        // ChallengeResult. The other image is only hidden.
        slideAnim.setAnimationListener(new HideAndNextListener(this, imageView));
        fadeOutAnim.setAnimationListener(new HideImageListener(this, imageView2));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    ChainedAnimListener(ChallengeResult challengeResult, View view, Animation animation, ImageView imageview, Animation animation1,
            ImageView imageview1, Animation animation2) {
        owner = challengeResult;
        rootView = view;
        fadeInAnim = animation;
        imageView = imageview;
        slideAnim = animation1;
        imageView2 = imageview1;
        fadeOutAnim = animation2;
    }
}
