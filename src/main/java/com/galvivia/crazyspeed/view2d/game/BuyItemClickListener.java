/*
 * Click handler that marks the owner's dialog as showing and then starts buying item 305 through
 * ChallengeResult.buyItem.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

class BuyItemClickListener
    implements android.view.View.OnClickListener
{

    final ChallengeResult owner;

    BuyItemClickListener(ChallengeResult challengeresult)
    {
       
        owner = challengeresult;
    }

    public void onClick(View view)
    {
    	owner.setDialogShowing(true);
        owner.buyItem(305);
    }
}
