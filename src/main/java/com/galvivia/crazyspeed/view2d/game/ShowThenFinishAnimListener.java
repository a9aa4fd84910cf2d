package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.view.animation.Animation;

class ShowThenFinishAnimListener
  implements Animation.AnimationListener
{
  final RaceResultView gameView;
  private final View target;

  ShowThenFinishAnimListener(RaceResultView paramGameView, View paramView)
  {
    this.gameView = paramGameView;
    this.target = paramView;
  }

  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    this.gameView.showNextArea();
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
