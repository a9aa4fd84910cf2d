/*
 * Click handler for the dialog's buy button: it closes the RaceResultView dialog first, then
 * starts the purchase of item 305.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

class ResultBuyClickListener implements View.OnClickListener {
    final RaceResultView owner;


    ResultBuyClickListener(RaceResultView raceresultView) {
        super();
        owner = raceresultView;
    }


    @Override
    public void onClick(View view) {
        owner.dismissDialog(true);
        owner.buyItem(305);
    }
}
