/*
 * Click handler whose only action is sending empty message 3407 to MessageHub's handler.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

import com.belletra.f3d.util.MessageHub;

class SkillEnhanceClickListener
    implements android.view.View.OnClickListener
{
	final ChallengeResult owner;
    
    SkillEnhanceClickListener(ChallengeResult challengeresult)
    {
       
        owner = challengeresult;
    }

    public void onClick(View view)
    {
    	MessageHub.handler.sendEmptyMessage(3407);
    }
}
