/*
 * Click handler for the bonus-pack button; it only forwards to StoreBuyGold.buyBonusPack, which
 * starts the payment.
 */
package com.galvivia.crazyspeed.view2d.store;

import android.view.View;

class BuyBonusClickListener implements View.OnClickListener {
    final StoreBuyGold activity;

    BuyBonusClickListener(StoreBuyGold activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.buyBonusPack();
    }
}
