/*
 * Forwards a tap on its view to the challenge screen's openStoreBuyGold; the clicked view is
 * ignored.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;

class BuyGoldClickListener implements View.OnClickListener {
    final Challenge challenge;

    BuyGoldClickListener(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onClick(View v) {
        challenge.openStoreBuyGold();
    }
}
