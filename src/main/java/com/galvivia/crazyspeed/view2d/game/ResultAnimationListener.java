/*
 * Listener for the result panel's rotate animation: when it ends and the race was qualified, it
 * starts the gold count through startGoldCount; otherwise nothing follows.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.animation.Animation;

class ResultAnimationListener implements Animation.AnimationListener {
	final RaceResultView owner;

	ResultAnimationListener(RaceResultView resultView) {
		super();
		this.owner = resultView;
	}


	@Override
	public void onAnimationEnd(Animation animation) {
		if (owner.qualified) {
			owner.startGoldCount();
		}
	}


	@Override
	public void onAnimationRepeat(Animation animation) {

	}


	@Override
	public void onAnimationStart(Animation animation) {

	}
}
