package com.galvivia.crazyspeed.view2d.game;

import android.app.AlertDialog;
import android.view.View;

class NewbiePackDialogClickListener
  implements View.OnClickListener
{
  final RaceResultView gameView;

  NewbiePackDialogClickListener(RaceResultView paramGameView)
  {
    this.gameView = paramGameView;
  }

  @Override
  public void onClick(View paramView)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.gameView.activity);
    localBuilder.setMessage("购买新手礼包后开启，如驾驶迈凯轮，可获得4倍奖励");
    localBuilder.setPositiveButton("确定", new ConfirmPurchaseClickListener(this, paramView));
    localBuilder.setNegativeButton("取消", new CancelDialogClickListener(this));
    localBuilder.show();
  }
}
