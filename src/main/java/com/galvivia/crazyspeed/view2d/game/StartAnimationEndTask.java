package com.galvivia.crazyspeed.view2d.game;

import com.galvivia.crazyspeed.util.GameLauncher;

/**
 * Runs on the UI thread through View.post. It hides the countdown view before the race start
 * calls.
 */
class StartAnimationEndTask implements Runnable {
   final StartAnimationView view;


   StartAnimationEndTask(StartAnimationView view) {
      this.view = view;
   }

   @Override
   public void run() {
      byte visibility = 4;
      this.view.setVisibility(visibility);
      GameLauncher.onRaceStart();
      GameViewManager.getInstance().startRace();
   }
}
