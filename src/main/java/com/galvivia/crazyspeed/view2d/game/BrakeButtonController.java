/*
 * Finds one button in the given root, attaches a BrakeTouchListener to it, and lets callers turn
 * the button on and off.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;

public class BrakeButtonController {
   private View button;

   BrakeButtonController(View root) {
      this.button = root.findViewById(2131493251);
      this.button.setOnTouchListener(new BrakeTouchListener(this));
   }

   public void disable() {
      // Android calls a touch listener only while its view is enabled, so this also stops
      // BrakeTouchListener.
      this.button.setEnabled(false);
      this.button.setClickable(false);
   }

   public void enable() {
      this.button.setEnabled(true);
      this.button.setClickable(true);
   }
}
