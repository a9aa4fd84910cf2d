/*
 * Click handler for the dialog's decline button; it only dismisses the owning RaceResultView's
 * dialog, passing true for its showing flag.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

class ResultDismissClickListener implements View.OnClickListener {
    final RaceResultView owner;


    ResultDismissClickListener(RaceResultView raceresultView) {
        super();
        owner = raceresultView;
    }


    @Override
    public void onClick(View view) {
        owner.dismissDialog(true);
    }
}
