/*
 * StartAnimationView posts this when its countdown ends; on the UI thread it hides that view,
 * tells GameLauncher the race started, then asks GameViewManager to start the race.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

import com.galvivia.crazyspeed.util.GameLauncher;

class StartAnimationEndTask implements Runnable {
   final StartAnimationView view;


   StartAnimationEndTask(StartAnimationView view) {
      this.view = view;
   }

   @Override
   public void run() {
      this.view.setVisibility(View.INVISIBLE);
      GameLauncher.onRaceStart();
      GameViewManager.getInstance().startRace();
   }
}
