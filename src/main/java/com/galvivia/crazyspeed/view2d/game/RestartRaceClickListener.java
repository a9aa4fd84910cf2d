/*
 * Handler for the race dialog's second button, attached only for single-player non-gold races. It
 * posts a restart message through MessageHub, dismisses the dialog, restarts the play state, logs
 * action 5 and reports the restart under the normal tag.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

import com.galvivia.crazyspeed.play.PlayState;
import com.galvivia.crazyspeed.util.ActionLogger;
import com.belletra.f3d.util.MessageHub;
import com.belletra.thirdparty.report.Report;

class RestartRaceClickListener implements View.OnClickListener {
    final GameViewManager manager;

    RestartRaceClickListener(GameViewManager gameviewmanager) {
        manager = gameviewmanager;
    }

    public void onClick(View view) {
        MessageHub.handler.sendEmptyMessage(3402);
        manager.raceDialog.dismiss();
        PlayState.restart();
        ActionLogger.logAction(5);
        // The first-time tag gets the restart event only while a first guided run is in progress.
        if (manager.firstTimeTag != null) {
            Report.Game.onEventWithLabel(manager.firstTimeTag, "中途重新开始比赛");
        }
        Report.Game.onEventWithLabel(manager.reportTag, "中途重新开始比赛");
        // Clearing the tag keeps later quit or restart reports from repeating the first-time
        // event.
        manager.firstTimeTag = null;
    }
}
