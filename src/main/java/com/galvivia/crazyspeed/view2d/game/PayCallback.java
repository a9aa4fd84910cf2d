/*
 * Handles a successful payment for one item id. It looks up the product in ShopManager and adds
 * the product's count to the player's gold. It then posts a PayRefreshRunnable through the
 * activity's decor view, so that runnable runs on the UI thread, and finally reports the payment
 * string.
 */
package com.galvivia.crazyspeed.view2d.game;

import com.galvivia.crazyspeed.pay.PayReporter;
import com.galvivia.crazyspeed.play.shop.ShopManager;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayItem;
import com.belletra.thirdparty.pay.PayResult;

class PayCallback extends PayResult
{
    private final int itemId;
    final ChallengeResult gameView;

    PayCallback(ChallengeResult challengeresult, int itemId)
    {
       
        gameView = challengeresult;
        this.itemId = itemId;
    }

    @Override
    public void onSuccess(String s)
    {
        PayItem payitem = ShopManager.getInstance().getProduct(itemId);
        PlayerInfo.Info info = PlayerInfo.getInfo();
        int i = PlayerInfo.getInfo().getGold();
        // Gold is read and then written back in separate calls, with the product count added in
        // between.
        info.setGold(i + payitem.count);
        gameView.activity.getWindow().getDecorView().post(new PayRefreshRunnable(this));
        PayReporter.getInstance().reportPay(s);
    }
}
