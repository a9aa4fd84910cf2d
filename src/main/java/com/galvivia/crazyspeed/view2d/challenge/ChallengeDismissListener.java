/*
 * Dialog button handler whose click only dismisses the dialog that was pressed, with no other
 * effect on the challenge list.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.content.DialogInterface;

class ChallengeDismissListener implements DialogInterface.OnClickListener {
  final ChallengeListShower shower;

  ChallengeDismissListener(ChallengeListShower shower) {
    this.shower = shower;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
