/*
 * UI-thread step after a successful newbie-pack payment: it removes the purchase view from layout
 * and shows a short toast.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.widget.Toast;

class PurchaseSuccessToastTask
  implements Runnable
{
  final PurchaseSuccessPayResult parent;
  private final View view;

  PurchaseSuccessToastTask(PurchaseSuccessPayResult parent, View view)
  {
    this.parent = parent;
    this.view = view;
  }

  @Override
  public void run()
  {
    this.view.setVisibility(View.GONE);
    // 0 is Toast.LENGTH_SHORT.
    Toast.makeText(this.parent.parent.parent.gameView.activity, "购买成功，下场比赛将生效！", 0).show();
  }
}
