/*
 * When the view is clicked, opens a confirmation dialog for the newbie pack. Its positive button
 * leads to payment and its negative button only closes the dialog.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.app.AlertDialog;
import android.view.View;

class NewbiePackDialogClickListener
  implements View.OnClickListener
{
  final RaceResultView gameView;

  NewbiePackDialogClickListener(RaceResultView gameView)
  {
    this.gameView = gameView;
  }

  @Override
  public void onClick(View view)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.gameView.activity);
    builder.setMessage("购买新手礼包后开启，如驾驶迈凯轮，可获得4倍奖励");
    // The clicked view is handed to the positive-button handler so the purchase flow can hide it
    // on success.
    builder.setPositiveButton("确定", new ConfirmPurchaseClickListener(this, view));
    builder.setNegativeButton("取消", new CancelDialogClickListener(this));
    builder.show();
  }
}
