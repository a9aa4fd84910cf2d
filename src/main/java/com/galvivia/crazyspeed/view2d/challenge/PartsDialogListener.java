package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;

/**
 * Closes the part reward dialog; with all parts collected, the gift dialog follows.
 */
class PartsDialogListener implements View.OnClickListener {
    final Challenge challenge;

    PartsDialogListener(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onClick(View v) {
        challenge.partsDialog.dismiss();
        if (challenge.allPartsCollected) {
            challenge.showGiftDialog();
        }
    }
}
