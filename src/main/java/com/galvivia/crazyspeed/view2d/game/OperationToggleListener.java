/*
 * Touch handler for the operation-mode button that asks RaceHud to switch the steering mode on
 * each finger-down.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.MotionEvent;
import android.view.View;

class OperationToggleListener implements View.OnTouchListener {
   final RaceHud hud;


   OperationToggleListener(RaceHud hud) {
      this.hud = hud;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      boolean handled = true;
      if(event.getAction() == MotionEvent.ACTION_DOWN) {
         this.hud.toggleOperationMode();
      } else {
         handled = false;
      }

      // Only ACTION_DOWN is consumed; move and up events return false and go on to the view.
      return handled;
   }
}
