/*
 * Payment callback for the store's gold button. On success it hands the stored quantity to
 * PlayerInfo.addPrize, posts the display refresh to the UI thread and reports the receipt.
 */
package com.galvivia.crazyspeed.view2d.store;

import com.galvivia.crazyspeed.pay.PayReporter;
import com.galvivia.crazyspeed.play.shop.ShopManager;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayResult;

class GoldPayResult extends PayResult {
    final StoreBuyGold activity;
    private int goldAmount;

    public GoldPayResult(StoreBuyGold store) {
        goldAmount = 0;
        activity = store;
        // Read once at construction, so the reward is fixed when pay() starts, not when the
        // payment completes.
        goldAmount = ShopManager.getInstance().getProduct(401).count;
    }

    @Override
    public void onSuccess(String paramString) {
        PlayerInfo.addPrize(activity.getApplicationContext(), 401, goldAmount);
        activity.getWindow().getDecorView().post(new GoldPayRefreshTask(this));
        PayReporter.getInstance().reportPay(paramString);
    }
}
