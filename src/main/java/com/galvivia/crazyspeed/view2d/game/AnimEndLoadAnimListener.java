/*
 * Chains two animations on one view: when the first starts, the view is made visible, and when it
 * ends, a second animation is loaded and started on the same view. After that, RaceResultView
 * shows its buy dialog unless PayManager.hasBug6YuanGift is set.
 */
package com.galvivia.crazyspeed.view2d.game;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class AnimEndLoadAnimListener
  implements Animation.AnimationListener
{
  final RaceResultView gameView;
  private final View target;

  AnimEndLoadAnimListener(RaceResultView gameView, View target)
  {
    this.gameView = gameView;
    this.target = target;
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    // The next animation is loaded from the RaceResultView's activity each time this listener
    // ends, so the second animation always follows the first.
    this.target.startAnimation(AnimationUtils.loadAnimation(this.gameView.activity, 2130968586));
    if (!com.belletra.thirdparty.pay.PayManager.hasBug6YuanGift)
      this.gameView.showBuyDialog();
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
    this.target.setVisibility(View.VISIBLE);
  }
}
