/*
 * Click handler that only calls the owner's setDialogShowing with true. Unlike
 * BuyItemClickListener, it starts no purchase.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

class CloseBuyDialogClickListener
    implements android.view.View.OnClickListener
{

    final ChallengeResult owner;

    CloseBuyDialogClickListener(ChallengeResult challengeresult)
    {
       
        owner = challengeresult;
    }

    public void onClick(View view)
    {
    	owner.setDialogShowing(true);
    }
}
