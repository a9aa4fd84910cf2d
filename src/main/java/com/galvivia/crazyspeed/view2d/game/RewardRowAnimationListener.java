/*
 * Listener shared by the three reward-row animations, each instance holding its row index. A row
 * is made visible and plays a sound only when its animation starts, so rows appear in step with
 * their staggered offsets. Only the last row's end calls showResultPanel.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.view.animation.Animation;

import com.galvivia.crazyspeed.R;
import com.belletra.f3d.audio.SoundManager;

class RewardRowAnimationListener implements Animation.AnimationListener {
	final RaceResultView owner;
	private final int curr;
	private final View[] rows;

	RewardRowAnimationListener(RaceResultView resultView, int index, View[] rowViews) {
		super();
		this.owner = resultView;
		this.curr = index;
		this.rows = rowViews;
	}


	@Override
	public void onAnimationEnd(Animation animation) {
		if (curr == rows.length - 1) {
			owner.showResultPanel();
		}
	}


	@Override
	public void onAnimationRepeat(Animation animation) {

	}


	@Override
	public void onAnimationStart(Animation animation) {
		rows[curr].setVisibility(View.VISIBLE);
		SoundManager.getInstance().play(R.raw.result_point);
	}
}
