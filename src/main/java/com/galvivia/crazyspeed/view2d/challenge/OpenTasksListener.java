package com.galvivia.crazyspeed.view2d.challenge;

import android.view.View;

/**
 * Opens the task panel and loads the tasks (notice mode).
 */
class OpenTasksListener implements View.OnClickListener {
    final Challenge challenge;

    OpenTasksListener(Challenge challenge) {
        this.challenge = challenge;
    }

    @Override
    public void onClick(View v) {
        challenge.switchMode(Challenge.pkType, true);
    }
}
