/*
 * Click handler for a TextDialog button: it asks the activity held by the ChallengeListShower to
 * run payChangeName, and only then dismisses the dialog.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;

import com.galvivia.crazyspeed.view2d.dialog.TextDialog;

class ChallengeDialogCloseListener implements View.OnClickListener {
  final ChallengeListShower shower;

  private final TextDialog dialog;

  ChallengeDialogCloseListener(ChallengeListShower shower, TextDialog dialog) {
    this.shower = shower;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    shower.activity.payChangeName();
    dialog.dismiss();
  }
}
