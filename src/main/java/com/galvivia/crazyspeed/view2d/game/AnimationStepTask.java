/*
 * Runnable that calls blink() on its ItemHintView each time it is run.
 */
package com.galvivia.crazyspeed.view2d.game;

class AnimationStepTask implements Runnable {
   final ItemHintView owner;


   AnimationStepTask(ItemHintView owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.blink();
   }
}
