/*
 * Runnable that RaceHud.showCountStep posts with a delay to make a countdown image invisible;
 * INVISIBLE keeps its layout space.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.widget.ImageView;

class ImageHideTask implements Runnable {
   final RaceHud hud;
   private final ImageView imageView;


   ImageHideTask(RaceHud hud, ImageView imageView) {
      this.hud = hud;
      this.imageView = imageView;
   }

   @Override
   public void run() {
      this.imageView.setVisibility(View.INVISIBLE);
   }
}
