/*
 * Touch handler for the brake button: a finger going down opens the quit dialog through
 * GameViewManager and reports a pause to GameLauncher.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.MotionEvent;
import android.view.View;

import com.galvivia.crazyspeed.util.GameLauncher;

class BrakeTouchListener implements View.OnTouchListener {
   final BrakeButtonController controller;


   BrakeTouchListener(BrakeButtonController controller) {
      this.controller = controller;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      if(event.getAction() == MotionEvent.ACTION_DOWN) {
         GameViewManager.getInstance().showQuitDialog();
         GameLauncher.onPauseButton();
      }

      // Returning false leaves the event unconsumed, so the view's own touch handling still runs.
      return false;
   }
}
