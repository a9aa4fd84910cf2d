package com.galvivia.crazyspeed.view2d.luck;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends a spin: the draw takes the given state and the spin button shows again.
 */
class DrawAnimationEndListener implements Animation.AnimationListener {
	private final LuckDrawActivity activity;
	private final int drawState;

	DrawAnimationEndListener(LuckDrawActivity activity, int drawState) {
		this.activity = activity;
		this.drawState = drawState;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.drawState = drawState;
		activity.spinButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
