/*
 * Animation listener that hides an image when its animation finishes: onAnimationEnd clears the
 * animation, then sets visibility 8, which is View.GONE, so the image also leaves the layout.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.animation.Animation;
import android.widget.ImageView;

class FadeOutAnimationListener implements Animation.AnimationListener {
	final ItemHintView owner;
	private final ImageView view;

	FadeOutAnimationListener(ItemHintView hintView, ImageView imageView) {
		super();
		this.owner = hintView;
		this.view = imageView;
	}


	@Override
	public void onAnimationEnd(Animation animation) {
		view.clearAnimation();
		view.setVisibility(8);
	}


	@Override
	public void onAnimationRepeat(Animation animation) {

	}


	@Override
	public void onAnimationStart(Animation animation) {

	}
}
