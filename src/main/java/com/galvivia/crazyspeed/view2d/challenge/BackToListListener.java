package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;

/**
 * Back from the task panel to the challenge list.
 */
class BackToListListener implements View.OnClickListener {
    final Challenge challenge;

    BackToListListener(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onClick(View v) {
        challenge.switchMode(Challenge.pkType, false);
    }
}
