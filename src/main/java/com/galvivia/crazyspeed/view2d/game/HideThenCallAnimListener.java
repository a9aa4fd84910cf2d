package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.view.animation.Animation;

class HideThenCallAnimListener
  implements Animation.AnimationListener
{
  final RaceResultView gameView;
  private final View target;

  HideThenCallAnimListener(RaceResultView paramGameView, View paramView)
  {
    this.gameView = paramGameView;
    this.target = paramView;
  }

  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    this.target.setVisibility(8);
    this.gameView.showResult();
  }

  @Override
  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public void onAnimationStart(Animation paramAnimation)
  {
    this.target.setVisibility(0);
  }
}
