/*
 * Handles the negative button of the newbie-pack confirmation dialog by closing the dialog with no
 * purchase.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.content.DialogInterface;

class CancelDialogClickListener
  implements DialogInterface.OnClickListener
{
  final NewbiePackDialogClickListener parent;

  CancelDialogClickListener(NewbiePackDialogClickListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // Only the dialog is closed here; no payment or game state is touched.
    dialog.dismiss();
  }
}
