/*
 * Click handler whose only action is sending empty message 3408 to MessageHub's handler, the same
 * message ChallengeFinishClickListener sends.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

import com.belletra.f3d.util.MessageHub;

class ChallengeBackClickListener
    implements android.view.View.OnClickListener
{

    final ChallengeResult owner;

    ChallengeBackClickListener(ChallengeResult challengeresult)
    {
       
        owner = challengeresult;
    }

    public void onClick(View view)
    {
    	MessageHub.handler.sendEmptyMessage(3408);
    }
}
