/*
 * Payment callback for the newbie pack. On success it grants the pack through BonusPackGranter,
 * then queues a task that hides the purchase view and shows a toast.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

import com.galvivia.crazyspeed.view2d.store.BonusPackGranter;
import com.belletra.thirdparty.pay.PayResult;

class PurchaseSuccessPayResult extends PayResult
{
  final ConfirmPurchaseClickListener parent;
  private final View view;

  PurchaseSuccessPayResult(ConfirmPurchaseClickListener paramConfirmPurchaseClickListener, View paramView)
  {
    this.parent = paramConfirmPurchaseClickListener;
    this.view = paramView;
  }

  @Override
  public void onSuccess(String paramString)
  {
    // The activity is reached through the chain of parent listeners back to the RaceResultView
    // that opened the dialog.
    new BonusPackGranter(this.parent.parent.gameView.activity).onSuccess(paramString);
    // Posting to the view runs the view change and the toast on the UI thread.
    this.view.post(new PurchaseSuccessToastTask(this, this.view));
  }
}
