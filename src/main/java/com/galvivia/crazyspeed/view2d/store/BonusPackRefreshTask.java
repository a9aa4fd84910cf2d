/*
 * Runs on the UI thread after a bonus-pack purchase, redrawing the gold count and hiding the pack
 * button the way onCreate does.
 */
package com.galvivia.crazyspeed.view2d.store;

import android.view.View;

import com.galvivia.crazyspeed.R;

class BonusPackRefreshTask implements Runnable {
    final BonusPackPayResult payResult;

    BonusPackRefreshTask(BonusPackPayResult payResult) {
        this.payResult = payResult;
    }

    @Override
    public void run() {
        payResult.activity.refreshCoinView();
        payResult.activity.findViewById(R.id.store_buy_bonus_pack).setVisibility(View.INVISIBLE);
    }
}
