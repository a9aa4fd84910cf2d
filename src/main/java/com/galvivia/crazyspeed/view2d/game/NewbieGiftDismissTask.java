package com.galvivia.crazyspeed.view2d.game;

class NewbieGiftDismissTask
  implements Runnable
{
  final NewbieGiftPayResult parent;

  NewbieGiftDismissTask(NewbieGiftPayResult paramNewbieGiftPayResult)
  {
    this.parent = paramNewbieGiftPayResult;
  }

  @Override
  public void run()
  {
  }
}
