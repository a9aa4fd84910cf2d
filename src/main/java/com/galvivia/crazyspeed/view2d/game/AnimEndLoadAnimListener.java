package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class AnimEndLoadAnimListener
  implements Animation.AnimationListener
{
  final RaceResultView gameView;
  private final View target;

  AnimEndLoadAnimListener(RaceResultView paramGameView, View paramView)
  {
    this.gameView = paramGameView;
    this.target = paramView;
  }

  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    Animation localAnimation = AnimationUtils.loadAnimation(this.gameView.activity, 2130968586);
    this.target.startAnimation(localAnimation);
    if (!com.belletra.thirdparty.pay.PayManager.hasBug6YuanGift)
      this.gameView.showBuyDialog();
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
