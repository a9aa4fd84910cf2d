/*
 * Click handler for the reward screen's confirm button: it posts message 3403 to
 * MessageHub.handler when the current car is owned, and message 3405 otherwise.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.belletra.f3d.util.MessageHub;

class GoldRewardClickListener implements View.OnClickListener {

	final GoldRaceRewardView owner;

	GoldRewardClickListener(GoldRaceRewardView rewardView) {
		super();
		this.owner = rewardView;
	}


	@Override
	public void onClick(View view) {
		if(Util.isCarOwned(PlayerInfo.getInfo().CAR_ID)){
			MessageHub.handler.sendEmptyMessage(3403);
		}else{
			MessageHub.handler.sendEmptyMessage(3405);
		}
		
        
	}
}
