/*
 * Payment callback for a coin purchase made from the challenge result screen. On success it adds
 * the product's coinAmount to the player's gold, queues a NoopRunnable on the UI thread and
 * reports the payment.
 */
package com.galvivia.crazyspeed.view2d.game;

import com.galvivia.crazyspeed.pay.PayReporter;
import com.galvivia.crazyspeed.play.shop.ShopManager;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayItem;
import com.belletra.thirdparty.pay.PayResult;

class BuyItemPayResult extends PayResult
{
  final ChallengeResultView parent;
  private final int itemId;

  BuyItemPayResult(ChallengeResultView paramChallengeResultView, int paramInt)
  {
    this.parent = paramChallengeResultView;
    this.itemId = paramInt;
  }

  @Override
  public void onSuccess(String paramString)
  {
    // The product is looked up by the same itemId that was passed to PayManager, so the coins
    // credited match the item that was paid for.
    PayItem localPayItem = ShopManager.getInstance().getProduct(this.itemId);
    PlayerInfo.getInfo().setGold(localPayItem.coinAmount + PlayerInfo.getInfo().getGold());
    // Posting to the decor view runs the task on the activity's UI thread, whatever thread
    // delivers onSuccess.
    this.parent.activity.getWindow().getDecorView().post(new NoopRunnable(this));
    PayReporter.getInstance().reportPay(paramString);
  }
}
