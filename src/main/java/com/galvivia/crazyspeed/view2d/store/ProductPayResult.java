/*
 * Payment callback for the credit buttons. The product's coinAmount is captured at construction.
 * On success that amount is added to the player's gold and saved, the gold view refresh is posted
 * to the UI thread, and the receipt is reported.
 */
package com.galvivia.crazyspeed.view2d.store;

import com.galvivia.crazyspeed.pay.PayReporter;
import com.galvivia.crazyspeed.play.shop.ShopManager;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayResult;

class ProductPayResult extends PayResult {
    final StoreBuyGold activity;
    private int amount;

    public ProductPayResult(StoreBuyGold store, int product) {
        amount = 0;
        activity = store;
        // For example, a product with coinAmount 500 adds exactly 500 gold on success.
        amount = ShopManager.getInstance().getProduct(product).coinAmount;
    }

    @Override
    public void onSuccess(String paramString) {
        PlayerInfo.getInfo().setGold(PlayerInfo.getInfo().getGold() + amount);
        GameStorage.save(activity.getApplicationContext());
        activity.getWindow().getDecorView()
                .post(new ProductPayRefreshTask(this));
        PayReporter.getInstance().reportPay(paramString);
    }
}
