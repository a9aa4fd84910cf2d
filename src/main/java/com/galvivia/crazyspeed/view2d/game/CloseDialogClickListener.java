/*
 * Handles the reward dialog's no button by passing true to ChallengeResultView.setDialogShowing,
 * which then dismisses the dialog.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

class CloseDialogClickListener
  implements View.OnClickListener
{
  final ChallengeResultView parent;

  CloseDialogClickListener(ChallengeResultView parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(View view)
  {
    this.parent.setDialogShowing(true);
  }
}
