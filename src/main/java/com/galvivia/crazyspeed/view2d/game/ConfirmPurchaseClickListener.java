/*
 * Positive button of the newbie-pack dialog: it closes the dialog, marks the game view finished
 * and starts payment for item 405.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.content.DialogInterface;
import android.view.View;

class ConfirmPurchaseClickListener
  implements DialogInterface.OnClickListener
{
  final NewbiePackDialogClickListener parent;
  private final View view;

  ConfirmPurchaseClickListener(NewbiePackDialogClickListener paramNewbiePackDialogClickListener, View paramView)
  {
    this.parent = paramNewbiePackDialogClickListener;
    this.view = paramView;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    this.parent.gameView.finished = true;
    // The clicked view travels with the callback so that PurchaseSuccessToastTask can hide it
    // after a successful payment.
    com.belletra.thirdparty.pay.PayManager.getSingleton().pay(405, new PurchaseSuccessPayResult(this, this.view));
  }
}
