package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;

/**
 * Closes the gift dialog and opens the car screen.
 */
class GiftRightListener implements View.OnClickListener {
    final Challenge challenge;

    GiftRightListener(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onClick(View v) {
        challenge.giftDialog.dismiss();
        challenge.singleGame(v);
    }
}
