/*
 * Payment result handler for a purchase that a GoldRaceRewardView starts. On success it looks up
 * the product for itemId in ShopManager and adds its coinAmount to the player's gold. It then
 * posts an EmptyRunnable to the owner activity's decor view and reports the payment message
 * through PayReporter.
 */
package com.galvivia.crazyspeed.view2d.game;

import com.galvivia.crazyspeed.pay.PayReporter;
import com.galvivia.crazyspeed.play.shop.ShopManager;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayItem;
import com.belletra.thirdparty.pay.PayResult;

class ItemPurchaseCallback extends PayResult {
    private final int itemId;

    final GoldRaceRewardView owner;

    ItemPurchaseCallback(GoldRaceRewardView goldraceRewardView, int itemId) {
        super();
        owner = goldraceRewardView;
        this.itemId = itemId;
    }


    @Override
    public void onSuccess(String msg) {
        PayItem item = ShopManager.getInstance().getProduct(itemId);
        PlayerInfo.Info info = PlayerInfo.getInfo();
        info.setGold(item.coinAmount + PlayerInfo.getInfo().getGold());
        owner.activity.getWindow().getDecorView().post(new EmptyRunnable(this));
        PayReporter.getInstance().reportPay(msg);
    }
}
