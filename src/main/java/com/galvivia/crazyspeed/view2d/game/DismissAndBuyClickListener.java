/*
 * Click handler for the reward dialog's buy button: it closes the owning GoldRaceRewardView's
 * dialog first, then starts a purchase of item 305.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

class DismissAndBuyClickListener implements View.OnClickListener {
    final GoldRaceRewardView owner;


    DismissAndBuyClickListener(GoldRaceRewardView goldraceRewardView) {
        super();
        owner = goldraceRewardView;
    }


    @Override
    public void onClick(View view) {

        owner.dismissDialog(true);
        owner.buyItem(305);
    }
}
