/*
 * Dialog button handler that dismisses the clicked dialog and changes nothing on the shower.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.content.DialogInterface;

class ShowerDismissDialogListener implements DialogInterface.OnClickListener {
    final ChallengeListShower shower;

    ShowerDismissDialogListener(ChallengeListShower shower) {
        this.shower = shower;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int arg1) {
        dialogInterface.dismiss();
    }
}
