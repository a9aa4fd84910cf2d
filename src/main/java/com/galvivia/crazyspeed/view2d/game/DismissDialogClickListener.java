/*
 * Click handler for the reward dialog's decline button; it only closes the owning
 * GoldRaceRewardView's dialog, passing true for its showing flag.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final GoldRaceRewardView owner;


    DismissDialogClickListener(GoldRaceRewardView goldraceRewardView) {
        super();
        owner = goldraceRewardView;
    }


    @Override
    public void onClick(View view) {
        owner.dismissDialog(true);
    }
}
