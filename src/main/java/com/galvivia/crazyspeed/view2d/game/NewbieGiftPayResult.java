/*
 * Payment callback for a purchase started from RaceResultView. On success it adds the product's
 * coinAmount to gold, posts NewbieGiftDismissTask to the UI thread and reports the payment.
 */
package com.galvivia.crazyspeed.view2d.game;

import com.galvivia.crazyspeed.pay.PayReporter;
import com.galvivia.crazyspeed.play.shop.ShopManager;
import com.galvivia.crazyspeed.view2d.init2d.PlayerInfo;
import com.belletra.thirdparty.pay.PayItem;
import com.belletra.thirdparty.pay.PayResult;

class NewbieGiftPayResult extends PayResult
{
  final RaceResultView gameView;
  private final int itemId;

  NewbieGiftPayResult(RaceResultView paramGameView, int paramInt)
  {
    this.gameView = paramGameView;
    this.itemId = paramInt;
  }

  @Override
  public void onSuccess(String paramString)
  {
    // The product is looked up by the same itemId that was paid for, so the coins added match the
    // purchased item.
    PayItem localPayItem = ShopManager.getInstance().getProduct(this.itemId);
    PlayerInfo.getInfo().setGold(localPayItem.coinAmount + PlayerInfo.getInfo().getGold());
    // Posting to the decor view queues the task on the activity's UI thread, whatever thread
    // delivers onSuccess.
    this.gameView.activity.getWindow().getDecorView().post(new NewbieGiftDismissTask(this));
    PayReporter.getInstance().reportPay(paramString);
  }
}
