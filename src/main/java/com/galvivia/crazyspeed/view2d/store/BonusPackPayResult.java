/*
 * Bonus-pack payment callback for StoreBuyGold: it grants rewards through BonusPackGranter, shows
 * a short toast, and posts BonusPackRefreshTask to the decor view to update the screen.
 */
package com.galvivia.crazyspeed.view2d.store;

import android.widget.Toast;

import com.belletra.thirdparty.pay.PayResult;

class BonusPackPayResult extends PayResult {
    final StoreBuyGold activity;

    BonusPackPayResult(StoreBuyGold activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        new BonusPackGranter(activity).onSuccess(s);
        Toast.makeText(activity, "\u8d2d\u4e70\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
        activity.getWindow().getDecorView().post(new BonusPackRefreshTask(this));
    }
}
