/*
 * Animation listener that hides one view when its animation ends and leaves the other two
 * callbacks empty; it also keeps the ItemHintView that created it.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.view.animation.Animation;

class AnimationFadeEndListener implements Animation.AnimationListener {
   final ItemHintView owner;
   private final View view;


   AnimationFadeEndListener(ItemHintView owner, View view) {
      this.owner = owner;
      this.view = view;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // 4 is View.INVISIBLE: the view stops drawing but keeps its layout space.
      this.view.setVisibility(4);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {}

   @Override
   public void onAnimationStart(Animation animation) {}
}
