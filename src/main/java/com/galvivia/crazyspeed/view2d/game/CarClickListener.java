/*
 * Click handler that sends one of two empty MessageHub messages, chosen by whether the player's
 * current car is paid and owned.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.galvivia.crazyspeed.view2d.util.Util;
import com.belletra.f3d.util.MessageHub;

class CarClickListener
    implements android.view.View.OnClickListener
{
	final ChallengeResult owner;
    
    CarClickListener(ChallengeResult challengeresult)
    {
       
        owner = challengeresult;
    }

	public void onClick(View view) {
		// Either condition sends 3405. Only a paid car that the player does not own falls through
		// to 3404.
		if(!Util.isPaidCar(PlayerInfo.getInfo().CAR_ID) || Util.isCarOwned(PlayerInfo.getInfo().CAR_ID) ){
			MessageHub.handler.sendEmptyMessage(3405);
			return;
		}
		MessageHub.handler.sendEmptyMessage(3404);
	}
}
