package com.galvivia.crazyspeed.view2d.challenge;

import android.content.DialogInterface;

/**
 * Accepts the revenge offer: the revenge list is loaded.
 */
class RevengeListener implements DialogInterface.OnClickListener {
    final Challenge challenge;

    RevengeListener(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        challenge.switchMode(1, false);
    }
}
