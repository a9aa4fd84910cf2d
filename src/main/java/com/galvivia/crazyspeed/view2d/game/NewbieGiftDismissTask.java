/*
 * Runnable that NewbieGiftPayResult posts to the UI thread after a payment; its run method does no
 * work.
 */
package com.galvivia.crazyspeed.view2d.game;

class NewbieGiftDismissTask
  implements Runnable
{
  final NewbieGiftPayResult parent;

  NewbieGiftDismissTask(NewbieGiftPayResult parent)
  {
    this.parent = parent;
  }

  @Override
  public void run()
  {
  }
}
