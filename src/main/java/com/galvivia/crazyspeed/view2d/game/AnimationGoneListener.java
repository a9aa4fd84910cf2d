/*
 * Animation listener that removes one view from layout once its animation ends; the start and
 * repeat callbacks do nothing.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.view.animation.Animation;

class AnimationGoneListener implements Animation.AnimationListener {
   final ItemHintView owner;
   private final View view;


   AnimationGoneListener(ItemHintView owner, View view) {
      this.owner = owner;
      this.view = view;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // 8 is View.GONE, so the view also gives up its layout space.
      this.view.setVisibility(8);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {}

   @Override
   public void onAnimationStart(Animation animation) {}
}
