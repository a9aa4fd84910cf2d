/*
 * Runnable for a background thread: it blocks in ThreadUtil.sleep(4000L), then hands the hiding of
 * its image to a HideImageTask.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.widget.ImageView;

import com.belletra.f3d.util.ThreadUtil;

class DelayedHideTask implements Runnable {
   final ItemHintView owner;
   private final ImageView imageView;


   DelayedHideTask(ItemHintView owner, ImageView imageView) {
      this.owner = owner;
      this.imageView = imageView;
   }

   @Override
   public void run() {
      ThreadUtil.sleep(4000L);
      ImageView target = this.imageView;
      HideImageTask hideTask = new HideImageTask(this, target);
      // View.post queues the visibility change on the UI thread instead of this one.
      this.imageView.post(hideTask);
   }
}
