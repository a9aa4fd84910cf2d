/*
 * Dismisses the challenge screen's gift dialog on a tap; unlike GiftRightListener, it opens no
 * other screen.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;

class GiftLeftListener implements View.OnClickListener {
    final Challenge challenge;

    GiftLeftListener(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onClick(View v) {
        challenge.giftDialog.dismiss();
    }
}
