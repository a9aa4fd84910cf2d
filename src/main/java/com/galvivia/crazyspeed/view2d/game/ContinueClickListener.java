/*
 * Click handler for the reward screen's continue button: it removes the result view through
 * GameViewManager, then posts message 3406 to MessageHub.handler.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

import com.belletra.f3d.util.MessageHub;

class ContinueClickListener implements View.OnClickListener {

	final GoldRaceRewardView owner;

	ContinueClickListener(GoldRaceRewardView rewardView) {
		super();
		this.owner = rewardView;
	}


	@Override
	public void onClick(View view) {
		GameViewManager.getInstance().removeResultView();
		MessageHub.handler.sendEmptyMessage(3406);
	}
}
