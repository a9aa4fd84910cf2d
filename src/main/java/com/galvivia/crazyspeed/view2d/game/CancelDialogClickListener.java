package com.galvivia.crazyspeed.view2d.game;

import android.content.DialogInterface;

class CancelDialogClickListener
  implements DialogInterface.OnClickListener
{
  final NewbiePackDialogClickListener parent;

  CancelDialogClickListener(NewbiePackDialogClickListener paramNewbiePackDialogClickListener)
  {
    this.parent = paramNewbiePackDialogClickListener;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
