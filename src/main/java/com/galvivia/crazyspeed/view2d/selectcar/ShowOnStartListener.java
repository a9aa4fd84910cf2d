package com.galvivia.crazyspeed.view2d.selectcar;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

/** A staggered pop-in: its view shows when its animation starts and stays shown after. */
public class ShowOnStartListener implements Animation.AnimationListener {
	private final View view;

	public ShowOnStartListener(Activity activity, View view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.setVisibility(View.VISIBLE);
	}
}
