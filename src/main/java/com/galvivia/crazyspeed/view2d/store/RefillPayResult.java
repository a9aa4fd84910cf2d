/*
 * Payment callback for the lives refill. On success it adds product 404's count to lives, capped
 * at 99, saves, calls Challenge.consumeRevengeChance, shows a toast and reports the receipt.
 * Unlike the other store callbacks, it posts nothing to the decor view.
 */
package com.galvivia.crazyspeed.view2d.store;

import android.widget.Toast;

import com.galvivia.crazyspeed.pay.PayReporter;
import com.galvivia.crazyspeed.play.shop.ShopManager;
import com.galvivia.crazyspeed.view2d.challenge.Challenge;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayResult;

class RefillPayResult extends PayResult {
    final StoreBuyGold activity;

    RefillPayResult(StoreBuyGold store) {
        activity = store;
    }

    @Override
    public void onSuccess(String paramString) {
        int refillAmount = ShopManager.getInstance().getProduct(404).count;
        // For example, with 95 lives and a count of 10, lives become 99, not 105.
        PlayerInfo.getInfo().setLives(
                Math.min(99,
                        refillAmount + PlayerInfo.getInfo().getLives()));
        GameStorage.save(activity);
        Challenge.consumeRevengeChance(activity);
        Toast.makeText(activity, "\u8d2d\u4e70\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
        PayReporter.getInstance().reportPay(paramString);
    }
}
