/*
 * Credits the player after a successful bonus-pack payment. It raises the bonus-pack counter by
 * the count of shop product 405, adds the gold and four item quantities from PackRewards, saves
 * the player data and then reports the receipt. BonusPackPayResult reuses it by calling onSuccess
 * directly.
 */
package com.galvivia.crazyspeed.view2d.store;

import android.content.Context;

import com.galvivia.crazyspeed.pay.PayReporter;
import com.galvivia.crazyspeed.play.shop.ShopManager;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayResult;

public class BonusPackGranter extends PayResult {
    private Context context;

    public BonusPackGranter(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String receipt) {
        int packTimes = ShopManager.getInstance().getProduct(405).count;
        // Adds to the existing count instead of replacing it; StoreBuyGold hides the pack button
        // whenever this count is above zero.
        PlayerInfo.getInfo().setBonusPackCount(packTimes + PlayerInfo.getInfo().getBonusPackCount());
        PlayerInfo.getInfo().setGold(PlayerInfo.getInfo().getGold() + PackRewards.packGold);
        PlayerInfo.getInfo().setItem1Count(PlayerInfo.getInfo().getItem1Count() + PackRewards.packPowerA);
        PlayerInfo.getInfo().setItem2Count(PlayerInfo.getInfo().getItem2Count() + PackRewards.packPowerB);
        PlayerInfo.getInfo().setItem3Count(PlayerInfo.getInfo().getItem3Count() + PackRewards.packPowerD);
        PlayerInfo.getInfo().setItem4Count(PlayerInfo.getInfo().getItem4Count() + PackRewards.packPowerC);
        GameStorage.save(context);
        PayReporter.getInstance().reportPay(receipt);
    }
}
