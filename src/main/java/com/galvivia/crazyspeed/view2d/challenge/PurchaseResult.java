package com.galvivia.crazyspeed.view2d.challenge;

import com.galvivia.crazyspeed.pay.PayReporter;
import com.galvivia.crazyspeed.play.shop.ShopManager;
import com.galvivia.crazyspeed.view2d.init2d.GameStorage;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayResult;

/**
 * On success, the amount of shop product 404 is added to the player's fuel tanks. Then the player
 * is saved, the toast is posted, and the transaction is reported.
 */
class PurchaseResult extends PayResult {
    final Challenge challenge;

    PurchaseResult(Challenge in) {
        challenge = in;
    }

    @Override
    public void onSuccess(String transactionId) {
        PlayerInfo.getInfo().setLives(
                PlayerInfo.getInfo().getLives() + ShopManager.getInstance().getProduct(404).count);

        GameStorage.save(challenge);
        // Posted through sHandler so the toast and view refresh run on that handler's thread.
        Challenge.sHandler.post(new PurchaseSuccessToast(this));
        PayReporter.getInstance().reportPay(transactionId);
    }

}
