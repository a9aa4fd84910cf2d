/*
 * Forwards any tap to the challenge screen's showWebDialog, ignoring which view was clicked, so
 * one instance can serve several views.
 */
package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;

/**
 * Opens the web notice.
 */
class OpenNoticeListener implements View.OnClickListener {
    final Challenge challenge;

    OpenNoticeListener(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onClick(View v) {
        challenge.showWebDialog();
    }
}
