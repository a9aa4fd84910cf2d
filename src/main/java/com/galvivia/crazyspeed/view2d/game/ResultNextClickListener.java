/*
 * Click handler for the result screen's center button: it marks the view finished, resets
 * PlayState and logs action 5. It then removes the result view, reattaches the view through
 * GameViewManager, and posts message 3402.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

import com.galvivia.crazyspeed.play.PlayState;
import com.galvivia.crazyspeed.util.ActionLogger;
import com.belletra.f3d.util.MessageHub;

class ResultNextClickListener implements View.OnClickListener {

	final RaceResultView owner;

	ResultNextClickListener(RaceResultView resultView) {
		super();
		this.owner = resultView;
	}


	@Override
	public void onClick(View view) {
		owner.finished = true;
		PlayState.reset();
		ActionLogger.logAction(5);
		GameViewManager.getInstance().removeResultView();
		GameViewManager.getInstance().attachView();
		MessageHub.handler.sendEmptyMessage(3402);
	}
}
