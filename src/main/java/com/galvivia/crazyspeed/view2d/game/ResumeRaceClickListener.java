/*
 * Each click sends one empty message on the shared handler and closes the raceDialog of the
 * GameViewManager this listener was built with.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

import com.belletra.f3d.util.MessageHub;

/**
 * First result-dialog button: posts message 3401, then dismisses the dialog.
 */
class ResumeRaceClickListener implements View.OnClickListener {
    final GameViewManager manager;

    ResumeRaceClickListener(GameViewManager gameviewmanager) {
        manager = gameviewmanager;
    }

    public void onClick(View view) {
        // Queued before the dismiss.
        MessageHub.handler.sendEmptyMessage(3401);
        manager.raceDialog.dismiss();
    }
}
