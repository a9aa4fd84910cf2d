/*
 * Animation listener that, when the animation ends, removes three views from layout and clears the
 * animation of only the first one; start and repeat do nothing.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.view.animation.Animation;

class ThreeViewHideListener implements Animation.AnimationListener {
   final ItemHintView owner;
   private final View view1;
   private final View view2;
   private final View view3;


   ThreeViewHideListener(ItemHintView owner, View view1, View view2, View view3) {
      this.owner = owner;
      this.view1 = view1;
      this.view2 = view2;
      this.view3 = view3;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // 8 is View.GONE, so all three views give up their layout space.
      this.view1.setVisibility(8);
      this.view2.setVisibility(8);
      this.view3.setVisibility(8);
      this.view1.clearAnimation();
   }

   @Override
   public void onAnimationRepeat(Animation animation) {}

   @Override
   public void onAnimationStart(Animation animation) {}
}
