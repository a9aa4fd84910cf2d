/*
 * Listener for the race dialog's third button; it passes the click to
 * GameViewManager.onMidwayQuit.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

class MidwayQuitClickListener implements View.OnClickListener {
    final GameViewManager manager;

    MidwayQuitClickListener(GameViewManager gameviewmanager) {
        manager = gameviewmanager;
    }
    
    public void onClick(View view) {
        manager.onMidwayQuit();
    }
}
