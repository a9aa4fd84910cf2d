/*
 * Runnable that DelayedHideTask posts; it sets its image to View.GONE so the image no longer takes
 * layout space.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.widget.ImageView;

class HideImageTask implements Runnable {
   final DelayedHideTask task;
   private final ImageView imageView;


   HideImageTask(DelayedHideTask task, ImageView imageView) {
      this.task = task;
      this.imageView = imageView;
   }

   @Override
   public void run() {
      this.imageView.setVisibility(View.GONE);
   }
}
